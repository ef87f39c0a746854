/*
 * Groups several LijekObject entries under shared _farmakoterapijskaSkupina, _generickoIme,
 * _zasticenoIme and _proizvodac strings. The constructor sets the four strings and the setters can
 * replace them. addLijekToGrupa appends entries, and get_lijekovi returns the list itself, so a
 * caller that modifies the returned list changes the group.
 */
package com.QuaveLor.Merckllhzzo;

import java.util.ArrayList;

public class LijekGrupa {
	private String _farmakoterapijskaSkupina;
	private String _generickoIme;
	private String _zasticenoIme;
	private String _proizvodac;
	/**
	 * Starts empty and keeps insertion order; duplicates and null entries are kept as they are.
	 */
	private ArrayList<LijekObject> _lijekovi = new ArrayList<LijekObject>();
	
	public LijekGrupa(String skupina, String generickoIme, String zasticeno, String proizvodac){
		_farmakoterapijskaSkupina = skupina;
		_generickoIme = generickoIme;
		_zasticenoIme = zasticeno;
		_proizvodac = proizvodac;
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
	public void set_proizvodac(String _proizvodac) {
		this._proizvodac = _proizvodac;
	}
	public String get_proizvodac() {
		return _proizvodac;
	}
	
	public void addLijekToGrupa(LijekObject lijek){
		this._lijekovi.add(lijek);
	}
	public ArrayList<LijekObject> get_lijekovi() {
		return _lijekovi;
	}
	
}
