/*
 * Lists the teachers whose index equals the "codMen" extra, sorted by full name beneath one
 * section header, and opens InsegnanteDettaglio for a tapped teacher. Both the teachers and the
 * calendar days come from the shared NavigationState. The days go to the adapter together with the
 * mixed header-and-teacher rows.
 */
package it.syberel.centriestetici;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.Day;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;
import app.catalog.SectionHeader;
import app.catalog.Teacher;
import app.catalog.TeacherListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class InsegnantiActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.basic_table_view);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The extra defaults to 0 when it is missing, so in that case only teachers with index 0
        // are listed.
        int codMen = this.getIntent().getIntExtra("codMen", 0);

        final AppCompatActivity activity = this;

        ArrayList<Day> teachDays = NavigationState.current.calendarDays;
        ArrayList<Teacher> teachers = NavigationState.current.teachers;

        ArrayList<Teacher> teachersTable = new ArrayList<Teacher>();

        for (Teacher teacher : teachers) {
            if (teacher.index == codMen) {
                teachersTable.add(teacher);
            }
        }

        // Only the filtered copy is sorted, so the order of the shared list in NavigationState
        // stays unchanged.
        Collections.sort(teachersTable, Teacher.fullNameOrder);

        SectionHeader header = new SectionHeader(getString(ResourceIds.insegnante).toUpperCase());

        ArrayList<ListItem> rows = new ArrayList<ListItem>();

        // The header always sits at position 0 with the teachers from 1 on, and it appears even
        // when no teacher matches.
        rows.add(header);
        rows.addAll(teachersTable);

        final PinnedSectionListView listView = findViewById(IdRes.basic_list_view);


        final TeacherListAdapter adapter=new TeacherListAdapter(this, rows, teachDays);

        listView.setAdapter(adapter);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Both the adapter's isEnabled check and the instanceof test must pass, so taps on
                // the header row do nothing.
                if(adapter.isEnabled(position)) {
                    final ListItem listItem = (ListItem) parent.getItemAtPosition(position);

                    if(listItem instanceof Teacher) {
                        final Teacher teacher = (Teacher) parent.getItemAtPosition(position);

                        Intent dettaglio = new Intent(activity, InsegnanteDettaglio.class);
                        // The Teacher travels as an intent extra under the same "Insegnante" key
                        // that InsegnanteDettaglio reads.
                        dettaglio.putExtra("Insegnante", teacher);
                        startActivity(dettaglio);
                    }
                }

            }
        });


    }
}
