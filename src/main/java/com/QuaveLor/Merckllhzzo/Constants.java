/*
 * Holds twelve public static final String constants, each pairing a short identifier with a longer
 * text label; there are no methods or instance state, so any class reads them directly.
 */
package com.QuaveLor.Merckllhzzo;

public class Constants {

	public final static String ATK = "ATK šifra";
	public final static String SKUPINA = "Farmakoterapijska skupina";
	public final static String GENERICKO_IME = "Nezaštićeno (genericko) ime lijeka";
	public final static String NACIN_PRIMJENE = "Način primjene";
	public final static String OBLIK_JACINA_PAKIRANEJ = "Oblik, jačina i pakiranje lijeka";
	public final static String ZASTICENO_IME = "Zasticeno ime lijeka";
	public final static String PUNA_CIJENA = "Cijena u kn za orig. pak. s PDV-om";
	public final static String NAPOMENA = "Napomena (oznaka_indikacije, oznaka_smjernice, oznaka ograničenja primjene lijeka)";
	public final static String CIJENA_DOPLATA = "Doplata U Kn Za Orig Pakiranje s PDV-om";
	public final static String LISTA = "Lista";
	/**
	 * Here the identifier and its value are the same single letter.
	 */
	public final static String R = "R";
	public final static String PROIZVODAC = "Proizvodac";
}
