/*
 * Lets a customer enter a four-character fidelity code and checks it against the customer fidelity
 * items passed in the intent extra "fidelitys" for program prgFid. When the text matches a "V"
 * item, the screen posts a confirmation to the server and marks the item "C". For program numbers
 * 1 to 4 it also stores the code both in NavigationState.current and in private preferences, then
 * opens SchedaPuntiActivity. Setting cardOpened makes the next onResume leave this screen. Input
 * that does not match is cleared, and the code view shakes.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.catalog.AnimRes;
import app.catalog.AppUtility;
import app.catalog.CustomerFidelityItem;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CodiceActivity extends AppCompatActivity {
    /**
     * Set only after SchedaPuntiActivity has been started. From then on, onResume runs the default
     * back action instead of showing the keyboard, so coming back does not land on the code entry
     * again.
     */
    public boolean cardOpened = false;

    @Override
    public void onResume() {
        super.onResume();
        if (cardOpened) {
            super.onBackPressed();
        } else {
            // Keeps the soft keyboard up so the code can be typed at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Writes under key in a private file called NavigationState.appPackage, a dot and
     * the fidelity file string. apply updates memory at once and the disk in the background, so
     * nothing is returned.
     */
    public final void saveFidelityCode(int fidelityCode, String key) {
        SharedPreferences sharedPref = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_fidelity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, fidelityCode);
        editor.apply();
    }

    /**
     * Posts codCus, prgFid and codFid as form fields. Both callbacks only stop the queue, so the
     * caller's local changes stand whatever the server answers.
     */
    public final void confirmFidelity(final int customerCode, final int programNumber, final int fidelityCode) {
        // Network over HttpURLConnection and a disk cache
        // Each call builds its own queue, with the cache under the app cache directory in
        // "volley"; it is started at once and stopped when the answer or the error arrives.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Formulate the request (POST); the response is not used. The system property
        // "catalog.fidelity" may point it elsewhere.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, System.getProperty("catalog.fidelity", "https://app.beautycenter.example/confermaCodiceFidelity"),
                response -> {
                    queue.stop();
                },
                error -> {
                    queue.stop();
                }) {

            @Override
            public Map<String, String> getParams() {
                // Each int is sent in its String.valueOf form; a customerCode of 42, for example,
                // is sent as "42".
                Map<String, String> params = new HashMap<>();
                params.put("codCus", String.valueOf(customerCode));
                params.put("prgFid", String.valueOf(programNumber));
                params.put("codFid", String.valueOf(fidelityCode));
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.codice);

        final ArrayList<CustomerFidelityItem> customerfidelityItems = (ArrayList<CustomerFidelityItem>) getIntent().getSerializableExtra("fidelitys");
        // Defaults to 0 when the extra is absent; that value then only matches items whose
        // programNumber is 0.
        final int prgFid = getIntent().getIntExtra("prgFid", 0);

        final EditText inputTxt;
        inputTxt = findViewById(IdRes.edittext);
        final CodiceActivity context = this;

        inputTxt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only a trimmed length of exactly four triggers a check. For example, " 12 "
                // trims to length 2 and returns, so the user can keep typing. Five or more
                // characters also return without clearing.
                if (s.toString().trim().length() != 4)
                    return; // non è corretto! esci

                boolean match = false;

                for (CustomerFidelityItem customerFidelityItem : customerfidelityItems) {
                    // All three conditions must hold: the same program, status "V", and the
                    // trimmed text equal, ignoring case, to the string form of fidelityCode.
                    if (prgFid == customerFidelityItem.programNumber
                            && "V".equals(customerFidelityItem.status)
                            && s.toString().trim().toLowerCase().equals(String.valueOf(customerFidelityItem.fidelityCode).toLowerCase())) {
                        // conferma l'utilizzo del codice
                        confirmFidelity(customerFidelityItem.customerCode, customerFidelityItem.programNumber, customerFidelityItem.fidelityCode);

                        // Status "C" stops the same item from matching again while this screen
                        // stays open.
                        customerFidelityItem.status = "C";
                        int savedCode = 0;
                        // Only program numbers 1 to 4 are stored. Any other still confirms the
                        // code and sets match, but savedCode stays 0 and no card opens.
                        switch (customerFidelityItem.programNumber) {
                            case 1:
                                // Each case writes the code both to the in-memory
                                // NavigationState.current field and to preferences under
                                // "fidelity1" to "fidelity4".
                                NavigationState.current.fidelityCode1 = customerFidelityItem.fidelityCode;
                                saveFidelityCode(NavigationState.current.fidelityCode1, "fidelity1");
                                savedCode = customerFidelityItem.fidelityCode;
                                break;
                            case 2:
                                NavigationState.current.fidelityCode2 = customerFidelityItem.fidelityCode;
                                saveFidelityCode(NavigationState.current.fidelityCode2, "fidelity2");
                                savedCode = customerFidelityItem.fidelityCode;
                                break;
                            case 3:
                                NavigationState.current.fidelityCode3 = customerFidelityItem.fidelityCode;
                                saveFidelityCode(NavigationState.current.fidelityCode3, "fidelity3");
                                savedCode = customerFidelityItem.fidelityCode;
                                break;
                            case 4:
                                NavigationState.current.fidelityCode4 = customerFidelityItem.fidelityCode;
                                saveFidelityCode(NavigationState.current.fidelityCode4, "fidelity4");
                                savedCode = customerFidelityItem.fidelityCode;
                                break;
                        }
                        // match is set even when no card opens, so the text is not cleared and no
                        // shake runs.
                        match = true;
                        // apri la scheda punti
                        if (savedCode > 0) {
                            // The cards extra received by this screen is handed on unchanged to
                            // the points card screen.
                            ArrayList<?> fidelityCards = (ArrayList<?>) getIntent().getSerializableExtra("fidelityCards");

                            new AppUtility().loadFidelityCards(context);

                            Intent intent = new Intent(context, SchedaPuntiActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("customerfidelityItem", customerFidelityItem);
                            intent.putExtra("fidelityCards", fidelityCards);
                            startActivity(intent);
                            // Read by onResume when the user comes back, so that this screen
                            // leaves instead of asking for the code again.
                            cardOpened = true;
                        }
                        // The search stops at the first item that matches.
                        break;
                    }
                }

                if (!match) {
                    // Clearing the text fires afterTextChanged again with length 0, which returns
                    // at the length check without recursing further.
                    s.clear();
                    inputTxt.setText("");
                    final Animation shake = AnimationUtils.loadAnimation(context,
                            AnimRes.shake);

                    findViewById(IdRes.idCodice).startAnimation(shake);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }
}
