/*
 * Gives the app's layout resource ids plain static names, each copied from the R.layout field of
 * the same name.
 */
package app.catalog;

/** Ids of the app's layouts, as aapt generates them in R. */
public final class LayoutRes {

    /**
     * Each value is exactly the R.layout id, so it follows whatever aapt assigns. An entry
     * compiles only while a layout of that name exists, and removing the layout file breaks this
     * class.
     */
    public static final int altro_activity = R.layout.altro_activity;
    public static final int basic_table_view = R.layout.basic_table_view;
    public static final int cardslider_activity = R.layout.cardslider_activity;
    public static final int codice = R.layout.codice;
    public static final int dettaglio_corso = R.layout.dettaglio_corso;
    public static final int dettaglio_insegnante = R.layout.dettaglio_insegnante;
    public static final int dettaglio_lezione = R.layout.dettaglio_lezione;
    public static final int dettaglio_title_section_item = R.layout.dettaglio_title_section_item;
    public static final int folding_activity = R.layout.folding_activity;
    public static final int info = R.layout.info;
    public static final int main_activity = R.layout.main_activity;
    public static final int main_activity2 = R.layout.main_activity2;
    public static final int mappa = R.layout.mappa;
    public static final int miniapp_activity = R.layout.miniapp_activity;
    public static final int miniapp_list_activity = R.layout.miniapp_list_activity;
    public static final int notification_activity = R.layout.notification_activity;
    public static final int orari_table_view = R.layout.orari_table_view;
    public static final int pagertab_activity = R.layout.pagertab_activity;
    public static final int questionario_activity = R.layout.questionario_activity;
    public static final int scheda_punti = R.layout.scheda_punti;
    public static final int title_section_item_list = R.layout.title_section_item_list;
    public static final int web_activity = R.layout.web_activity;
    /**
     * Field order has no effect on the values, so entries can stay alphabetical when one is added.
     */
    public static final int youtube_activity = R.layout.youtube_activity;
}
