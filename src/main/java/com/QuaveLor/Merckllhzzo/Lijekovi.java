/*
 * Keeps the whole drug table as a static list of string rows and sorts it in place. ReadFromJSON,
 * ReadFromInternalStorageJSON or setMedics must fill medics before getMedics or either sort runs,
 * and every caller shares that single list. SortListByCijena orders rows by the number at index 7.
 * SortListByName first appends a name key at index 20 when the first row has exactly 20 entries,
 * then orders rows by that key ignoring case. isSortedByName records which of the two sorts
 * succeeded last.
 */
package com.QuaveLor.Merckllhzzo;

import android.content.Context;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Lijekovi {

	private static ArrayList<ArrayList<String>> medics;
	private static final Integer GENERICKO_IME = 2;
	private static final Integer CIJENA = 7;
	private static boolean wasUniversalNameAdded=false;
	public static boolean isSortedByName=false;
	public Lijekovi() {
	}

	
	 /* SORTIRANJE LISTENE PO CIJENI */
    public static void SortListByCijena(){

       try {
				// An exception, such as an unparsable price thrown by the comparator, is caught
				// and printed, and isSortedByName keeps its previous value.
				Collections.sort(medics, new CustomComparator());
				isSortedByName=false;
			} catch (Exception e) {
				e.printStackTrace();
			}
    }
    
    /* SORTIRANJE LISTE PO NAZIVU */
    public static void SortListByName(){
    	System.out.println("SORTIRAM SE PO IMENU");
    	ArrayList<ArrayList<String>> novaLista = new ArrayList<ArrayList<String>>();
    	// Rows of length 20 have no key yet; after this pass they have 21 entries, so later calls
    	// go straight to sorting. Only row 0 is checked, and an empty list throws at this get.
    	if(medics.get(0).size() == 20){
	    	int total = medics.size();
	    	for(int i = 0; i < total; i++){
	    		String name = medics.get(i).get(GENERICKO_IME); 
	    		// The key is the value at index 5 when it is non-empty, otherwise the value at
	    		// index 2; for example, a row with "" at 5 and "Abc" at 2 gets "Abc".
	    		if(medics.get(i).get(5).length() > 0) name= medics.get(i).get(5);
	    		ArrayList<String> med = medics.get(i);
	    		// The row object is changed in place, so set stores the same object back and
	    		// novaLista ends up holding the same rows in the same order.
	    		med.add(name); medics.set(i, med);
	    		novaLista.add(med);
	    	}
            wasUniversalNameAdded = true;
            medics = novaLista;
            System.out.println("Pička materna u sortu " + medics.size());
    	}
    	isSortedByName = true;
    	Collections.sort(medics, new CustomNameComparator());
    }
    
    /* ČITANJE PODATAKA IZ JSON FILE-A */
	public static void ReadFromJSON(Context context) {
		InputStream inputStream = context.getResources().openRawResource(R.raw.data);
	    ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
	    try {	    	
	    		// Replaces medics with the bundled raw resource parsed as a list of string lists;
	    		// if parsing fails, the previous value stays.
	    		medics = mapper.readValue(inputStream,new TypeReference<ArrayList<ArrayList<String>>>() {});
                System.out.println("Pička materna u iz kurca " + medics.size());
          } catch (JsonGenerationException e) {
	    	e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /* ČITANJE PODATAKA IZ INTERNOG JSON STORAGE-A */
    public static void ReadFromInternalStorageJSON(Context context, String innerJson){
        ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
        try {
                // On a mapping or I/O failure, the bundled resource is read instead; a
                // JsonGenerationException is only printed.
                medics = mapper.readValue(innerJson,new TypeReference<ArrayList<ArrayList<String>>>() {});
                System.out.println("Pička materna u iz internala " + medics.size());
            }catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
            ReadFromJSON(context);
        } catch (IOException e) {
            e.printStackTrace();
            ReadFromJSON(context);
        }
    }

	/* OMOGUĆAVANJE PRISTUPA PODACIMA */
	public static ArrayList<ArrayList<String>> getMedics() {
		return medics;
	}

    /* OMOGUĆAVANJE IZMJENE PODATAKA */
    public static void setMedics(ArrayList<ArrayList<String>> arr) {
        // Stores the caller's list itself, so later sorts reorder that same object.
        medics = arr;
        System.out.println("Pička materna u iz setera " + medics.size());
    }
   
    /* KOMPARATOR ZA SORTIRANJE LISTE PO CIJENI */
    private static class CustomComparator implements Comparator<ArrayList<String>> {

    	/* FUNKCIJA ZA USPOREĐIVANJE MEDICA PREMA CIJENI */
        @Override
        public int compare(ArrayList<String> o1, ArrayList<String> o2) {
        	// Both prices are parsed on every comparison; a non-numeric value throws
        	// NumberFormatException, which SortListByCijena catches.
        	Double m1 = Double.valueOf(o1.get(CIJENA)); Double m2 = Double.valueOf(o2.get(CIJENA)); 
    				return m1.compareTo(m2);
        }
    }
    
    /* KOMPARATOR ZA SORTIRANJE LISTE PO NAZIVU */
    private static class CustomNameComparator implements Comparator<ArrayList<String>>{

    	/* FUNKCIJA ZA USPOREĐIVANJE MEDICA PREMA NAZIVU */
		@Override
		public int compare(ArrayList<String> lhs, ArrayList<String> rhs) {
			// Index 20 exists only after SortListByName has appended the name key.
			String m1 = lhs.get(20);
			String m2 = rhs.get(20);
			return m1.compareToIgnoreCase(m2);
		}
		
    }
    
}
