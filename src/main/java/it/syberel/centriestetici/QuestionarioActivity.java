/*
 * Shows the questions of one questionnaire, chosen by the integer extra "cod", in a single-choice
 * list. It restores which questions are checked from a string set saved in shared preferences for
 * that questionnaire. onCreate filters the shared NavigationState question list, marks each
 * question from the saved entries, copies the questions into items, and hands items to one of two
 * adapters chosen by the "argomenti" extra.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;
import app.catalog.TopicQuestionnaireAdapter;
import app.catalog.QuestionnaireAdapter;
import app.catalog.QuestionItem;
import app.catalog.ListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.SortedSet;
import java.util.TreeSet;

public class QuestionarioActivity extends AppCompatActivity
{
	public int questionarioCode;
	public ArrayList<QuestionItem> questions = new ArrayList<QuestionItem>();
	
	// Lista degli elementi visualizzati
    public ArrayList<ListItem> items = new ArrayList<ListItem>();
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(LayoutRes.questionario_activity);
		
		questionarioCode = getIntent().getIntExtra("cod", 0);
		// An absent extra defaults to true, which selects the topic-grouped adapter.
		boolean topics = getIntent().getBooleanExtra("argomenti", true);
		
		// Seleziono le domande da visualizzare
		for (QuestionItem question : NavigationState.current.questions)
			if (question.questionnaireCode == questionarioCode)
				questions.add(question);
		
		
		SharedPreferences answerPrefs = getSharedPreferences( NavigationState.appPackage + ".questionario" + questionarioCode, Context.MODE_PRIVATE);
		SortedSet<String> domandeSelezionate = new TreeSet<String>();
		// Copying into a TreeSet sorts the saved strings as text. With no saved set the copy is
		// empty, the loop below does not run, and every question keeps its existing checked value.
		domandeSelezionate.addAll( answerPrefs.getStringSet("questionario" + questionarioCode, new LinkedHashSet<String>()));
		int k = 0;
    	Iterator<String> iterator = domandeSelezionate.iterator();
    	// Matching is by position: the k-th smallest saved string is compared with the k-th
    	// question. So saved {"00S","02S"} checks question 0 and unchecks question 1, because
    	// "02S" is not "01S".
    	while (iterator.hasNext() && k < questions.size())
    	{
			String saved = iterator.next();
			// Zero padding keeps text order equal to number order, so k=3 gives "03S" and k=10
			// gives "10S". Entries past the last question are ignored, and questions past the end
			// of the set keep their current checked value.
			String expected = (k < 10? "0" : "") + k + "S";
			if (saved.equals(expected))
				questions.get(k).checked = true;
			else
				questions.get(k).checked = false;
			
			k++;
    	}
		

        items.addAll(questions);
        
        
		PinnedSectionListView listView = findViewById(IdRes.questionario_list_view);
		ListAdapter adapter;
		if (topics)
			adapter = new TopicQuestionnaireAdapter(this, items, questionarioCode);
		else
			adapter = new QuestionnaireAdapter(this, items, questionarioCode);
			
		listView.setAdapter(adapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
	}

}
