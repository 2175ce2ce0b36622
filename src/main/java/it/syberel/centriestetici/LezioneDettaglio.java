/*
 * Shows one lesson's details from the "Lezione" extra: a teacher picture area, then time, day,
 * duration, subject and code, notes, name and text. With several teachers, a Handler calls
 * showTeacher on each of them in turn every 2.5 seconds. Each call replaces the picture, the click
 * target and the name label. With one teacher, showTeacher runs once. With none, a lesson image
 * from label or a bundled "profile" drawable is shown instead. onDestroy removes any pending
 * callbacks, so the rotation stops with the screen.
 */
package it.syberel.centriestetici;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.Appointment;
import app.catalog.DayFormatter;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.AppUtility;
import app.catalog.ResourceIds;
import app.catalog.Teacher;

public class LezioneDettaglio extends AppCompatActivity {

    /**
     * Stays null when the intent carries no extras; each label below then shows empty text.
     */
    public Appointment lesson;
    /**
     * Runs the teachers' rotation; its callbacks are dropped when the screen is destroyed.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dettaglio_lezione);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        if (this.getIntent().getExtras() != null) {

            lesson = (Appointment) getIntent().getExtras().get("Lezione");
        }

        final ImageView profile = findViewById(IdRes.profileDL);
        final RoundedLetterView imageProfile = findViewById(IdRes.letterInsegnanti);

        if (lesson != null && lesson.teachers!=null && lesson.teachers.size() > 0) {

            if(lesson.teachers.size()>1){

                // A Handler built without a looper uses the current thread's looper, so here the
                // rotation runs on the main thread and may touch views.
                handler = new Handler();

                // cycle through the lesson's teachers every 2.5 seconds
                handler.postDelayed(new Runnable() {
                    // The counter lives in the Runnable itself, so it survives each re-post; with
                    // 3 teachers it runs 0, 1, 2, 0 and so on.
                    public int index=0;
                    @Override
                    public void run() {

                        Teacher teacher=lesson.teachers.get(index);
                        showTeacher(teacher);

                        index++;

                        // The size is read again on each tick, and index goes back to 0 once it
                        // passes the last position.
                        if(index>lesson.teachers.size()-1){
                            index=0;
                        }

                        handler.postDelayed(this, 2500);
                    }
                }, 0);

            }else{
                showTeacher(lesson.teachers.get(0));
            }

        } else {
            imageProfile.setVisibility(View.GONE);

            if(lesson!=null && lesson.label!=null && !lesson.label.trim().equals("")){
                // In this branch label holds an image URL; both size arguments are 0.
                AppUtility.loadSizedImage(this,profile,lesson.label.trim(),0,0);
                profile.setVisibility(View.VISIBLE);
            }else {
                // getIdentifier returns 0 when no drawable named "profile" exists, and the picture
                // is then hidden rather than left blank.
                int imageResource = getResources().getIdentifier("profile", "drawable", getPackageName());

                if (imageResource != 0) {
                    profile.setImageResource(imageResource);
                    profile.setVisibility(View.VISIBLE);
                } else {
                    profile.setVisibility(View.GONE);
                }
            }
        }


        TextView text = findViewById(IdRes.timeLabelDL);
        text.setText(Appointment.formatTime(lesson));

        text = findViewById(IdRes.dayLabelDL);

        if(lesson==null){
            text.setText("");
        }else {
            text.setText(DayFormatter.format(lesson.type));
        }

        text = findViewById(IdRes.durataLabelDL);
        // A zero or negative duration leaves the label blank; 45 shows as "45 " followed by the
        // localised minutes word.
        if(lesson==null || lesson.durationMinutes<=0){
            text.setText("");
        }else{
            text.setText(lesson.durationMinutes+" "+getString(ResourceIds.Minuti));
        }

        text = findViewById(IdRes.roomLabelDL);

        if(lesson==null){
            text.setText("");
        }else{

            String subject="";

            // Subject and code are joined with " - ", so "Yoga" and "A1" give "Yoga - A1". Without
            // a subject only the code appears, and a null code leaves the subject alone.
            if( lesson.subject!=null && !lesson.subject.trim().equals("")){
                subject=lesson.subject.trim();

                if(lesson.code!=null){
                    subject+=" - "+lesson.code.trim();
                }

            }else{
                if(lesson.code!=null){
                    subject+=lesson.code.trim();
                }
            }

            text.setText(subject);
        }

        text = findViewById(IdRes.detailLabelDL);

        // Notes appear only when the lesson is not enabled and the notes are not "new" in any
        // letter case.
        if(lesson==null || lesson.enabled || lesson.notes.toLowerCase().equals("new")){
            text.setText("");
        }else{
            text.setText(lesson.notes);
        }

        text = findViewById(IdRes.titleLabelDL);

        if(lesson==null){
            text.setText("");
        }else{
            // The lesson name is shown in upper case, matching the teacher detail screen's name
            // style.
            text.setText(lesson.lessonName.toUpperCase());
        }

        text = findViewById(IdRes.lessonTextDL);

        if(lesson==null){
            text.setText("");
        }else{
            text.setText(lesson.link);
        }
    }

    /**
     * Fills the picture area and the trainer label for one teacher, and runs on every rotation
     * tick. Listeners and visibility are therefore set again on each call, so nothing from the
     * previous teacher stays behind. A null teacher leaves the picture untouched and clears the
     * name.
     */
    public final void showTeacher(Teacher teacher){

        if(teacher!=null) {

            final ImageView profile = findViewById(IdRes.profileDL);
            final RoundedLetterView imageProfile = findViewById(IdRes.letterInsegnanti);

            if (teacher.photoUrl != null && !teacher.photoUrl.trim().equals("")) {

                // Only teachers with a positive id open the detail screen; otherwise the earlier
                // listener is removed.
                if(teacher.id>0) {
                    final AppCompatActivity activity = this;

                    profile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dettaglio = new Intent(activity, InsegnanteDettaglio.class);
                            dettaglio.putExtra("Insegnante", teacher);
                            startActivity(dettaglio);
                        }
                    });
                } else {
                    // an earlier teacher's listener must not open for this one
                    profile.setOnClickListener(null);
                }

                AppUtility.loadThumbnail(this,profile,teacher.photoUrl.trim());
                imageProfile.setVisibility(View.GONE);

                profile.setVisibility(View.VISIBLE);

            } else {

                // As on the teacher detail screen, only values beginning with "#" recolour the
                // badge.
                if(teacher.color.startsWith("#")){
                    imageProfile.setBackgroundColor(Color.parseColor(teacher.color));
                }


                if(teacher.id>0) {
                    final AppCompatActivity activity = this;

                    imageProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dettaglio = new Intent(activity, InsegnanteDettaglio.class);
                            dettaglio.putExtra("Insegnante", teacher);
                            startActivity(dettaglio);
                        }
                    });
                } else {
                    imageProfile.setOnClickListener(null);
                }

                String initials = (teacher.firstName!=null && teacher.firstName.length()>0?String.valueOf(teacher.firstName.charAt(0)):"");

                if(teacher.lastName!=null && teacher.lastName.length()>0){
                    initials+=String.valueOf(teacher.lastName.charAt(0));
                }

                // When both name parts are empty, no badge can be drawn, so the same "profile"
                // drawable fallback as in onCreate is used.
                if(initials.length()>0) {
                    imageProfile.setTitleText(initials);
                    profile.setVisibility(View.GONE);
                    imageProfile.setVisibility(View.VISIBLE);
                }else{
                    int imageResource = getResources().getIdentifier("profile", "drawable", getPackageName());

                    if (imageResource != 0) {
                        profile.setImageResource(imageResource);
                        profile.setVisibility(View.VISIBLE);
                    }else{
                        profile.setVisibility(View.GONE);
                    }
                    imageProfile.setVisibility(View.GONE);
                }
            }

        }

        TextView nome = findViewById(IdRes.trainerLabelDL);

        // The name is cleared when either the lesson or the teacher is null.
        if (lesson == null || teacher==null) {
            nome.setText("");
        } else {
            nome.setText(teacher.getFullName());
        }

    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending post on this handler, so the rotation Runnable cannot
        // touch views after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
