/*
 * Backs an Android list of medicine rows and narrows it by typed text; each row is a list of
 * strings read by fixed column positions. The constructor copies the shared list from Lijekovi,
 * and getView draws each row's title in a colour. MedicsFilter sorts the shared list and matches
 * the text on a background thread, then swaps the shown rows on the UI thread and asks the list to
 * redraw. When nothing matches, one placeholder row carrying the no-results message stands in, and
 * getView draws it grey with no arrow.
 */
package com.QuaveLor.Merckllhzzo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class medicsAdapter extends BaseAdapter implements Filterable {
	
    private Activity activity;
    private ArrayList<ArrayList<String>> list;
    /**
     * Static, so all instances share one inflater, and each new adapter replaces it with one from
     * its own activity.
     */
    private static LayoutInflater inflater=null;
    /**
     * True matches text against name, manufacturer, generic name and column 1; false matches only
     * the ATKC column, and only for one pass.
     */
    private boolean filterModeStandard;
	
	/**
	 * Column indices into each row; since LISTA is 12, every row needs at least 13 entries.
	 */
	private final Integer ATKC = 0;
	private final Integer FKTSK = 1;
	private final Integer GENERICKO_IME = 2;
	private final Integer PROIZVODJAC = 4;
	private final Integer ZASTICENO_IME = 5;
	private final Integer CIJENA = 7;
	private final Integer LISTA = 12;

    public medicsAdapter(Activity a, ArrayList<ArrayList<String>> l, boolean filterModeStandard) {
        
        activity = a;
        list=l; 
        // The shown rows start as a shallow clone of Lijekovi.getMedics(), replacing the list
        // passed in.
        list = (ArrayList<ArrayList<String>>) Lijekovi.getMedics().clone();
        this.filterModeStandard = filterModeStandard;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
       
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
       
        return list.get(position);
    }

    public long getItemId(int position) {
       
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
       
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);
       
        TextView title = (TextView)vi.findViewById(R.id.zasticeno_ime); // title
        TextView cijena = (TextView)vi.findViewById(R.id.cijena); // price
        ImageView nextimage = (ImageView) vi.findViewById(R.id.next); //next image
       
        // Setting all values in listview
        if( list.get(position).get(ZASTICENO_IME).contentEquals("Nema rezultata za vaš unos.") ){
            // The placeholder row built in publishResults is recognised by its message in the
            // protected-name column.
            title.setTextColor(Color.LTGRAY);
            title.setText( list.get(position).get(ZASTICENO_IME) );
            cijena.setText("");
            
            nextimage.setVisibility(View.GONE);
            vi.setClickable(false);
        }else{
        	nextimage.setVisibility(View.VISIBLE); // ikonica sa desne na ekranu
        	
            // An empty protected name falls back to the generic name in column 2.
            if( list.get(position).get(ZASTICENO_IME).contentEquals("") ){
            	title.setText( list.get(position).get(GENERICKO_IME) );
            }else{
            	title.setText( list.get(position).get(ZASTICENO_IME) );
            }
            
            // Both branches set a colour because a recycled view would otherwise keep the colour
            // of the row it last showed.
            if( list.get(position).get(LISTA).contentEquals("dopunska") ){
               	title.setTextColor(Color.RED); 
            }else{
               	title.setTextColor(Color.DKGRAY); 
            }
            
            cijena.setText( "");
            
            vi.setClickable(false);
            
        }
        return vi;
    }
    
    public Filter getFilter() {
		// Filtriraj listu prema unijetom nizu slova
		return new MedicsFilter();
	}

	private class MedicsFilter extends Filter {
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lowercasing here and on each field below makes matching case-insensitive, so "ABC"
			// finds "xabcx".
			constraint = constraint.toString().toLowerCase();

			FilterResults newFilterResults = new FilterResults();
			
			// Sorting the shared list first means the matches copied below come out in name order.
			Lijekovi.SortListByName();
			
			System.out.println("Piçka materna u brojanju poslje sorta "+Lijekovi.getMedics().size() );
			
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<ArrayList<String>> auxData = new ArrayList<ArrayList<String>>();
				ArrayList<ArrayList<String>> fullData = new ArrayList<ArrayList<String>>(Lijekovi.getMedics());
				
				//Chech filter mode
				if(filterModeStandard ){
					System.out.println("TRUE");
					//Standrad filter mode or "All" is marked
					for (int i = 0; i < fullData.size(); i++) {
						if (   fullData.get(i).get(ZASTICENO_IME).toLowerCase().contains(constraint) ||
							   fullData.get(i).get(PROIZVODJAC).toLowerCase().contains(constraint) ||
							   fullData.get(i).get(GENERICKO_IME).toLowerCase().contains(constraint) ||
							   fullData.get(i).get(FKTSK).toLowerCase().contains(constraint)
								) {
							auxData.add(fullData.get(i));
									
						}
					}
					
				}else{
					//filter mode 'by ATKC'
					System.out.println("False");
					// Resets the mode, so the next pass matches names again unless the flag is set
					// back to false.
					filterModeStandard = true;
					for (int i = 0; i < fullData.size(); i++) {
							if ( fullData.get(i).get(ATKC).toLowerCase().contains(constraint)  ) {
								auxData.add(fullData.get(i));
							}
						}	
				}
					
				newFilterResults.values = auxData;
				newFilterResults.count = auxData.size();
			} else {
	 		
				// An empty constraint shows a copy of the whole shared list, so later passes that sort the
				// shared list do not reorder the rows on screen.
				newFilterResults.values = new ArrayList<ArrayList<String>>(Lijekovi.getMedics());
				newFilterResults.count = Lijekovi.getMedics().size();
				
			}

			return newFilterResults;
		}
		

		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			
			if (results.count > 0) {
				list = (ArrayList<ArrayList<String>>) results.values;
			} else {
				//There are no resulths for input
				
				ArrayList<ArrayList<String>> newList = new ArrayList<ArrayList<String>>(); 
				// Thirteen strings with the message at index 5 (ZASTICENO_IME), so getView's reads
				// of columns 5 and 12 find entries.
				ArrayList<String> row = new ArrayList<String>() {
					private static final long serialVersionUID = 1L;
					{
						add("");        
						add("");        
						add("");
						add("");        
						add("");        
						add("Nema rezultata za vaš unos.");
						add("");
						add("");        
						add("");        
						add("");        
						add("");        
						add("");
						add("");        
					}};
				
				newList.add(row);
				
				list = newList;
			}
			notifyDataSetChanged();
		}

	}
    
}
