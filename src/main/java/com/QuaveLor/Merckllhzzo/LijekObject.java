/*
 * Holds one drug record as twelve private String fields, each with a getter and setter pair. There
 * is no explicit constructor, validation or derived value, so every field stays null until its
 * setter runs. Getters return exactly what was stored, including null.
 */
package com.QuaveLor.Merckllhzzo;

public class LijekObject {
	/**
	 * No format check is applied; any string, including an empty one, is stored as given.
	 */
	private String _ATKsifra;
	private String _farmakoterapijskaSkupina;
	private String _generickoIme;
	private String _zasticenoIme;
	private String _nacinPrimjene;
	private String _proizvodac;
	private String _oblikJacinaPakiranje;
	/**
	 * Prices are kept as text, so callers must parse them before comparing or doing arithmetic.
	 */
	private String _punaCijena;
	/**
	 * Kept separately from _punaCijena; nothing here links or checks the two amounts.
	 */
	private String _cijenaDoplata;
	private String _R; //RECEPT
	private String _napomena;
	/**
	 * Like every field here, this is plain text with no fixed set of allowed values checked.
	 */
	private String _lista;
	
	public void set_ATKsifra(String _ATKsifra) {
		this._ATKsifra = _ATKsifra;
	}
	public String get_ATKsifra() {
		return _ATKsifra;
	}
	public void set_farmakoterapijskaSkupina(String _farmakoterapijskaSkupina) {
		this._farmakoterapijskaSkupina = _farmakoterapijskaSkupina;
	}
	public String get_farmakoterapijskaSkupina() {
		return _farmakoterapijskaSkupina;
	}
	public void set_generickoIme(String _generickoIme) {
		this._generickoIme = _generickoIme;
	}
	public String get_generickoIme() {
		return _generickoIme;
	}
	public void set_zasticenoIme(String _zasticenoIme) {
		this._zasticenoIme = _zasticenoIme;
	}
	public String get_zasticenoIme() {
		return _zasticenoIme;
	}
	public void set_nacinPrimjene(String _nacinPrimjene) {
		this._nacinPrimjene = _nacinPrimjene;
	}
	public String get_nacinPrimjene() {
		return _nacinPrimjene;
	}
	public void set_proizvodac(String _proizvodac) {
		this._proizvodac = _proizvodac;
	}
	public String get_proizvodac() {
		return _proizvodac;
	}
	public void set_oblikJacinaPakiranje(String _oblikJacinaPakiranje) {
		this._oblikJacinaPakiranje = _oblikJacinaPakiranje;
	}
	public String get_oblikJacinaPakiranje() {
		return _oblikJacinaPakiranje;
	}
	public void set_punaCijena(String _punaCijena) {
		this._punaCijena = _punaCijena;
	}
	public String get_punaCijena() {
		return _punaCijena;
	}
	public void set_cijenaDoplata(String _cijenaDoplata) {
		this._cijenaDoplata = _cijenaDoplata;
	}
	public String get_cijenaDoplata() {
		return _cijenaDoplata;
	}
	public void set_R(String _R) {
		this._R = _R;
	}
	public String get_R() {
		return _R;
	}
	public void set_napomena(String _napomena) {
		this._napomena = _napomena;
	}
	public String get_napomena() {
		return _napomena;
	}
	public void set_lista(String _lista) {
		this._lista = _lista;
	}
	public String get_lista() {
		return _lista;
	}
}
