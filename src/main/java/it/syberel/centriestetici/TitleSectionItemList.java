/*
 * Shows the sub-items of the ListSection passed as the "TitleSectionItem" extra, under a centered
 * header holding the section's title. A tapped row opens CorsiItemDettaglio with that item. First,
 * an item with no image of its own takes the section's image. With null extras nothing past the
 * layout is set up. With a null section the list is empty and the header blank.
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
import android.widget.TextView;

import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.SectionAdapter;
import app.catalog.SectionItem;

import java.util.ArrayList;

public class TitleSectionItemList extends AppCompatActivity {
	public SectionAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Fullscreen: the flag is set before setting the layout!
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// No window feature is requested here, unlike the other screens, so only the fullscreen
		// flag applies.
		setContentView(R.layout.title_section_item_list);
		if (this.getIntent().getExtras() != null) {
			final ListSection section = (ListSection)this.getIntent().getExtras().get("TitleSectionItem");
			ArrayList<ListItem> displayItems = new ArrayList<ListItem>();
			if(section != null)
				displayItems.addAll(section.subItems);
			TextView sectionLabel = findViewById(R.id.list_item_section_text);
            sectionLabel.setText(section == null ? "" : section.title);
            sectionLabel.setTextColor(ContextCompat.getColor(this, R.color.coloreSecondo));
            sectionLabel.setGravity(Gravity.CENTER);

			PinnedSectionListView listView = findViewById(R.id.basic_list_view);
			adapter = new SectionAdapter(this, displayItems);
			listView.setAdapter(adapter);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

			final TitleSectionItemList self=this;
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list is built only from section.subItems, so every row is cast straight
					// to SectionItem.
					final SectionItem selItem = (SectionItem) parent.getItemAtPosition(position);

					Intent singleIntent ;
					singleIntent = new Intent(self, CorsiItemDettaglio.class);
					if(section != null){
						if(selItem.imageUrl == null || selItem.imageUrl.trim().equals("")) {
							// This fills the missing image on the item object itself before it is
							// passed on, so the detail screen shows the section's image.
							selItem.imageUrl = section.imageUrl;
						}
					}
					singleIntent.putExtra("SectionItem", selItem);
					startActivity(singleIntent);
				}

			});
		}
	}
}
