package it.syberel.centriestetici;

import a.b.k.l;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import c.a.b.j;
import c.a.b.o;
import c.a.b.p;
import c.a.b.v.d_2;
import c.a.b.v.g_2;
import c.a.b.v.i;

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

/**
 * Screen where a four-character fidelity code is typed. A code that matches the program passed in
 * "prgFid" is confirmed, marked used, saved and opens the points card.
 */
public class CodiceActivity extends l {
    /**
     * Set once the points card has been started. onResume then takes the other branch instead of
     * forcing the keyboard back up.
     */
    public boolean cardOpened = false;

    @Override
    public void onResume() {
        super.onResume();
        if (cardOpened) {
            f.a();
        } else {
            // Keeps the soft keyboard shown each time the screen returns while no card has been
            // opened.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Writes under key name in a private file called NavigationState.preferencePrefix, a dot and
     * the fidelity file string. apply updates memory at once and the disk in the background, so
     * nothing is returned.
     */
    public final void saveFidelityCount(int fidelityCount, String name) {
        SharedPreferences sharedPref = getSharedPreferences(NavigationState.preferencePrefix + "." + getString(ResourceIds.preference_file_fidelity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(name, fidelityCount);
        editor.apply();
    }

    /**
     * Posts codCus, prgFid and codFid as form fields. Both callbacks are empty, so the caller's
     * local changes stand whatever the server answers.
     */
    public final void confirmFidelity(final int codCus, final int prgFid, final int codeFid) {
        int sdkVersion = Build.VERSION.SDK_INT;

        // Network over HttpURLConnection and a disk cache
        c.a.b.v.b_2 network = new c.a.b.v.b_2(new g_2());
        File cacheDir = new File(getCacheDir(), "volley");
        // Each call builds its own queue, with the cache under the app cache directory in
        // "volley".
        o queue = new o(new d_2(cacheDir), network);

        // Start the queue: stop the running dispatchers and start new ones
        c.a.b.d_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.b();
        }
        for (j dispatcher : queue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        queue.i = new c.a.b.d_2(queue.c, queue.d, queue.e, queue.g);
        queue.i.start();
        // One dispatcher is created per slot of queue.h, so the array length sets how many run.
        for (int index = 0; index < queue.h.length; index++) {
            j dispatcher = new j(queue.d, queue.f, queue.e, queue.g);
            queue.h[index] = dispatcher;
            dispatcher.start();
        }

        // Formulate the request (POST); the response is not used.
        i stringRequest = new i(1, "https://app.beautycenter.example/confermaCodiceFidelity",
                response -> {
                },
                error -> {
                }) {

            @Override
            public Map<String, String> d() {
                // Values go as decimal strings, e.g. prgFid 2 is sent as "2".
                Map<String, String> params = new HashMap<>();
                params.put("codCus", String.valueOf(codCus));
                params.put("prgFid", String.valueOf(prgFid));
                params.put("codFid", String.valueOf(codeFid));
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.a(stringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.codice);

        final ArrayList<CustomerFidelityItem> customerfidelityItems = (ArrayList<CustomerFidelityItem>) getIntent().getSerializableExtra("fidelitys");
        final int prgFid = getIntent().getIntExtra("prgFid", 0);

        final EditText inputTxt;
        inputTxt = (EditText) findViewById(IdRes.edittext);
        final CodiceActivity context = this;

        inputTxt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Any length other than four after trimming returns without clearing or shaking,
                // so partial input stays while typing.
                if (s.toString().trim().length() != 4)
                    return; // non è corretto! esci

                boolean match = false;

                for (CustomerFidelityItem customerFidelityItem : customerfidelityItems) {
                    // A match needs the same program number, status "V", and the trimmed input
                    // equal, ignoring case, to the decimal code. For example, code 1234 matches "
                    // 1234 ".
                    if (prgFid == customerFidelityItem.programNumber
                            && "V".equals(customerFidelityItem.status)
                            && s.toString().trim().toLowerCase().equals(String.valueOf(customerFidelityItem.fidelityCode).toLowerCase())) {
                        // conferma l'utilizzo del codice
                        confirmFidelity(customerFidelityItem.customerCode, customerFidelityItem.programNumber, customerFidelityItem.fidelityCode);

                        // "C" makes this item fail the "V" test if the watcher fires again.
                        customerFidelityItem.status = "C";
                        int savedCount = 0;
                        // Only program numbers 1 to 4 are stored. Any other still confirms the
                        // code and sets match, but savedCount stays 0 and no card opens.
                        switch (customerFidelityItem.programNumber) {
                            case 1:
                                NavigationState.data.fidelity1 = customerFidelityItem.fidelityCode;
                                saveFidelityCount(NavigationState.data.fidelity1, "fidelity1");
                                savedCount = customerFidelityItem.fidelityCode;
                                break;
                            case 2:
                                NavigationState.data.fidelity2 = customerFidelityItem.fidelityCode;
                                saveFidelityCount(NavigationState.data.fidelity2, "fidelity2");
                                savedCount = customerFidelityItem.fidelityCode;
                                break;
                            case 3:
                                NavigationState.data.fidelity3 = customerFidelityItem.fidelityCode;
                                saveFidelityCount(NavigationState.data.fidelity3, "fidelity3");
                                savedCount = customerFidelityItem.fidelityCode;
                                break;
                            case 4:
                                NavigationState.data.fidelity4 = customerFidelityItem.fidelityCode;
                                saveFidelityCount(NavigationState.data.fidelity4, "fidelity4");
                                savedCount = customerFidelityItem.fidelityCode;
                                break;
                        }
                        match = true;
                        // apri la scheda punti
                        if (savedCount > 0) {
                            ArrayList<?> fidelityCards = (ArrayList<?>) getIntent().getSerializableExtra("fidelityCards");

                            AppUtility utility = new AppUtility();
                            utility.loadFidelityCards(context);

                            Intent intent = new Intent(context, SchedaPuntiActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("customerfidelityItem", customerFidelityItem);
                            intent.putExtra("fidelityCards", fidelityCards);
                            startActivity(intent);
                            cardOpened = true;
                        }
                        // Stops at the first match, so at most one item is confirmed per edit.
                        break;
                    }
                }

                if (!match) {
                    // Each of these edits runs afterTextChanged again with empty text, which
                    // returns at the length check, so there is no loop.
                    s.clear();
                    inputTxt.setText("");
                    final Animation myAnim = AnimationUtils.loadAnimation(context,
                            AnimRes.shake);

                    findViewById(IdRes.idCodice).startAnimation(myAnim);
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
