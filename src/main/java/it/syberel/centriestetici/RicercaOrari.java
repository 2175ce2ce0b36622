/*
 * Builds a filter menu for the schedule held in NavigationState.current.calendarDays. It gathers
 * the distinct values of each field (day names, rooms, lesson names, teachers, codes, subjects and
 * two-hour start slots) into sorted sets, stores them in filterValues keyed by localized labels,
 * and lists one section row per label. Tapping a row looks up that label's set and opens
 * RicercaOrariDettaglio with the label and an option list led by a preselected "all" entry.
 * filterItems, filterValues and adapter are shared between onCreate, the click listener and
 * onResume.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ResourceIds;
import app.catalog.SearchOption;
import app.catalog.Day;
import app.catalog.FilterAdapter;
import app.catalog.SectionItem;
import app.catalog.NavigationState;
import app.catalog.Teacher;
import app.catalog.ListItem;
import app.catalog.ColorRes;
import app.catalog.Appointment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RicercaOrari extends AppCompatActivity
{
	public ArrayList<ListItem> filterItems = new ArrayList<ListItem>();
	/**
	 * Maps each localized filter label to its sorted values. Section titles use the same strings,
	 * so a title read back from a tapped row is the lookup key.
	 */
	public Map<String,Set<String>> filterValues = new HashMap<String, Set<String>>();
	public FilterAdapter adapter;
	
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.title_section_item_list);
	
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final ArrayList<Day> itemDays = NavigationState.current.calendarDays;
		
		// Tutti i filtri
		final Set<String> giorni = new TreeSet<String>();
		final Set<String> sale = new TreeSet<String>();
		final Set<String> lezioni = new TreeSet<String>();
		final Set<String> insegnanti = new TreeSet<String>();
		final Set<String> classi = new TreeSet<String>();
	    final Set<String> orari = new TreeSet<String>();
		final Set<String> circuito = new TreeSet<String>();

		int oraMax, oraMin;
		// The bounds close in on the earliest and latest start hours. With no appointments no
		// time slots are built.
		oraMin = 23;
		oraMax = 0;
		// Riempimento tabella dati
		for (Day day:itemDays)
		{
			// Blank names are skipped, but the day entry is still added to filterValues below even
			// if this set stays empty.
			if (day.name!=null && !day.name.trim().equals("")) giorni.add(day.name);
			if (day.lessons!=null && day.lessons.size()>0)
			{
				for (Appointment appointment:day.lessons)
				{
					if (appointment.startHour<oraMin) oraMin = appointment.startHour;
					if (appointment.startHour>oraMax) oraMax = appointment.startHour;
					
					if (appointment.room!=null && !appointment.room.trim().equals("")) sale.add(appointment.room);
					if (appointment.lessonName!=null && !appointment.lessonName.trim().equals("")){ 
						// Only appointments whose enabled flag is false contribute their lesson
						// name.
						if (!appointment.enabled) lezioni.add(appointment.lessonName);
					}
					if (appointment.teachers!=null && appointment.teachers.size()>0)
					for (Teacher teacher:appointment.teachers)
					{
						if (!teacher.getFullName().trim().equals(""))
							insegnanti.add(teacher.getFullName());
					}
						
					if (appointment.code!=null && !appointment.code.trim().equals("")) classi.add(appointment.code);

					// Besides blanks, the literal text "null" is excluded from subjects.
					if( appointment.subject!=null && (!appointment.subject.trim().equals("") && !appointment.subject.trim().equals("null")))
						circuito.add(appointment.subject);
					
				}
			}
		}
		
		int ora,fine,i;
		ora = 0;
		
		ora = oraMin;
		String slot;
		// Fasce orarie di due ore tra l'ora minima e quella massima
		for (i=oraMin; i<=oraMax; i=i+2)
		{
			if (i<=22)
			{
				slot = ((i<10)?"0":"") + i + ":00 - ";
				fine = 0;
				ora = i;
				if (ora>=22) fine = ora+1; else fine = ora+2;
				slot += ((fine<10)?"0":"") + fine + ":00";
				orari.add(slot);
			}
		}

		// -----------------------------------------------------------------------
		
		String corso = getString(ResourceIds.corso);
		String disciplina = getString(ResourceIds.lezione);
		String giorno = getString(ResourceIds.giornoSettimana);
		String insegnante = getString(ResourceIds.insegnante);
		String sala = getString(ResourceIds.sala);
		String oraLabel = getString(ResourceIds.orari);
		String circuitoLabel = getString(ResourceIds.Circuito);
		
		// Riempimento argomenti per filtrare
		if (sale.size()>0) filterValues.put(corso,sale);
		if (lezioni.size()>0) filterValues.put(disciplina,lezioni);
		filterValues.put(giorno,giorni);
		if (insegnanti.size()>0) filterValues.put(insegnante,insegnanti); 
		if (classi.size()>0) filterValues.put(sala, classi);
		if (orari.size()>0) filterValues.put(oraLabel, orari);
		if (circuito.size()>0) filterValues.put(circuitoLabel, circuito);
		
		// Riempimento lista con etichette
		if (lezioni.size()>1)
		{
			SectionItem section = new SectionItem();
			section.title = disciplina;
			filterItems.add(section);
		}
		
		if (orari.size()>1)
		{
			SectionItem section = new SectionItem();
			section.title = oraLabel;
			filterItems.add(section);
		}
		
		if (insegnanti.size()>1)
		{
			SectionItem section = new SectionItem();
			section.title = insegnante;
			filterItems.add(section);
		}
		
		{
			SectionItem section = new SectionItem();
			section.title = giorno;
			filterItems.add(section);
		}
		
		if (classi.size()>1)
		{
			SectionItem section = new SectionItem();
			section.title = sala;
			filterItems.add(section);
		}

		if (sale.size()>1)
		{
			SectionItem section = new SectionItem();
			section.title = corso;
			filterItems.add(section);
		}
		
		if (circuito.size()>0)
		{
			SectionItem section = new SectionItem();
			section.title = circuitoLabel;
			filterItems.add(section);
		}
		// Setup View
        TextView selectionText = findViewById(IdRes.list_item_section_text);
        selectionText.setText(this.getResources().getString(ResourceIds.filterBy));
        selectionText.setTextColor(ContextCompat.getColor(this, ColorRes.coloreSecondo));
        selectionText.setGravity(Gravity.CENTER);
		
		PinnedSectionListView listView = findViewById(IdRes.basic_list_view);
		adapter = new FilterAdapter(this, filterItems);
		listView.setAdapter(adapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	
		// Kept so the anonymous listener can name the activity as the Intent's context.
		final RicercaOrari activity = this;
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				RicercaOrari.this.adapter.isEnabled(position);
				Object selected = parent.getItemAtPosition(position);
				final Intent intent = new Intent(activity, RicercaOrariDettaglio.class);
				// The cast holds because filterItems contains only SectionItem rows. Every section
				// title has a key in filterValues, since each row's condition implies a non-empty
				// set that was stored, and days are always stored.
				String key = ((SectionItem) selected).title;
				Set<String> values = filterValues.get(key);
				
				ArrayList<SearchOption> options = new ArrayList<SearchOption>();
				SearchOption option = new SearchOption();
				option.label = getString(ResourceIds.all);
				option.selected = true;
				options.add(option);
				
				// Values follow the TreeSet order, so the options after "all" are sorted as text;
				// an empty day set leaves only "all".
				for (String value : values)
				{
					option = new SearchOption();
					option.label = value;
					option.selected = false;
					options.add(option);
				}
				
				intent.putExtra("keyRicerca", key);
				intent.putExtra("OpzioniRicerca", options);
				startActivity(intent);		
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time the screen comes back to the front, such as after the detail
		// screen closes.
		this.adapter.notifyDataSetChanged();
		
	}
}
