/*
 * Shows one teacher's detail screen from the "Insegnante" extra. It displays a photo, or a
 * coloured initials badge when there is none, an icon link, the upper-cased full name and the
 * phone number. The icon, and the highlight colour on the name label, appear only when the email
 * field holds a value. Tapping the icon turns that value into a web address and opens it either
 * directly or wrapped for the native app.
 */
package it.syberel.centriestetici;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.catalog.AppUtility;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.Teacher;
import app.catalog.ColorRes;

public class InsegnanteDettaglio extends AppCompatActivity {

    /**
     * Set from the extra in onCreate. The icon's click listener reads it later, so it has to stay
     * assigned after onCreate returns.
     */
    public Teacher teacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dettaglio_insegnante);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (this.getIntent().getExtras() != null) {

            teacher = (Teacher) getIntent().getExtras().get("Insegnante");
        }

        ImageView profile = findViewById(IdRes.profileDI);
        RoundedLetterView imageProfile = findViewById(IdRes.letterInsegnanti);

        // A non-blank photo URL shows the photo. Otherwise the badge shows the first letter of
        // each name. A null or empty name part adds nothing, so a first name alone gives one letter.
        if (teacher != null && teacher.photoUrl != null && !teacher.photoUrl.trim().equals("")) {
            imageProfile.setVisibility(View.GONE);
            AppUtility.loadThumbnail(this,profile,teacher.photoUrl.trim());
        } else {
            profile.setVisibility(View.GONE);

            String initials = (teacher.firstName!=null && teacher.firstName.length()>0?String.valueOf(teacher.firstName.charAt(0)):"");

            String lastInitial = (teacher.lastName!=null && teacher.lastName.length()>0?String.valueOf(teacher.lastName.charAt(0)):"");

            initials+=lastInitial;

            imageProfile.setTitleText(initials);

            // Only values that begin with "#" are parsed as colours, such as "#FF0000" giving red.
            // Other values leave the badge's default background.
            if(teacher.color.startsWith("#")){
                imageProfile.setBackgroundColor(Color.parseColor(teacher.color));
            }

            imageProfile.setVisibility(View.VISIBLE);
        }

        ImageView fbIcon = findViewById(IdRes.fbLogoDI);

        // The email field serves here as a page address for the icon, not as a mail address.
        if (teacher.email != null && !teacher.email.trim().equals("")) {

            fbIcon.setVisibility(View.VISIBLE);

            TextView lbTrainer = findViewById(IdRes.trainerLabelDI);
            // The name label gets the logo colour as its background only when the icon is shown.
            lbTrainer.setBackgroundColor(ContextCompat.getColor(this, ColorRes.coloreFacebookLogo));

        }else{
            fbIcon.setVisibility(View.GONE);
        }

        final AppCompatActivity activity = this;

        fbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                String url=teacher.email;

                // Addresses starting with "http" are used as they are; a "www" one gets its scheme.
                if(url!=null && (url.startsWith("www") || url.startsWith("http"))) {
                    if (url.startsWith("www")) url = "http://" + url;
                }else {
                    // a bare page name, not a full address
                    url="https://facebook.com/" + url;
                }

                intent.setData(Uri.parse(AppUtility.getFacebookAppStatus(activity)==1 ? "fb://facewebmodal/f?href=" + url : url));
                startActivity(intent);
            }
        });

        TextView nomeInsegnante = findViewById(IdRes.trainerLabelDI);
        // The label shows the full name in upper case, while the phone label below shows the raw
        // phone field.
        nomeInsegnante.setText(teacher.getFullName().toUpperCase());

        TextView telDettaglio = findViewById(IdRes.detailLabelDI);
        telDettaglio.setText(teacher.phone);

    }

}
