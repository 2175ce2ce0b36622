package app.catalog;

/** Ids of the app's view ids, as aapt generates them in R. */
public final class IdRes {

    public static final int basic_list_view = R.id.basic_list_view;
    public static final int bmb = R.id.bmb;
    public static final int bmbMiniapp = R.id.bmbMiniapp;
    public static final int browsable_button = R.id.browsable_button;
    public static final int card = R.id.card;
    public static final int centerInfo = R.id.centerInfo;
    public static final int circle_menu = R.id.circle_menu;
    public static final int credits = R.id.credits;
    public static final int dayLabelDL = R.id.dayLabelDL;
    public static final int detailLabelDI = R.id.detailLabelDI;
    public static final int detailLabelDL = R.id.detailLabelDL;
    public static final int durataLabelDL = R.id.durataLabelDL;
    public static final int edittext = R.id.edittext;
    public static final int fab = R.id.fab;
    public static final int fbLogoDI = R.id.fbLogoDI;
    public static final int foldingListView = R.id.foldingListView;
    public static final int idCodice = R.id.idCodice;
    public static final int imageDett = R.id.imageDett;
    public static final int imageMiniapp = R.id.imageMiniapp;
    public static final int imageNotifica = R.id.imageNotifica;
    public static final int image_launchscreen = R.id.image_launchscreen;
    public static final int labelBodyNotifica = R.id.labelBodyNotifica;
    public static final int labelDesc = R.id.labelDesc;
    public static final int labelScadenzaNumero = R.id.labelScadenzaNumero;
    public static final int labelSectionItem2 = R.id.labelSectionItem2;
    public static final int labelTitle = R.id.labelTitle;
    public static final int labelTitleNotifica = R.id.labelTitleNotifica;
    public static final int lessonTextDL = R.id.lessonTextDL;
    public static final int letterInsegnanti = R.id.letterInsegnanti;
    public static final int list_item_section_text = R.id.list_item_section_text;
    public static final int logoSybeRel = R.id.logoSybeRel;
    public static final int map = R.id.map;
    public static final int miniappp = R.id.miniappp;
    public static final int myFullImage = R.id.myFullImage;
    public static final int myImage = R.id.myImage;
    public static final int powered = R.id.powered;
    public static final int privacypolicy = R.id.privacypolicy;
    public static final int profileDI = R.id.profileDI;
    public static final int profileDL = R.id.profileDL;
    public static final int punti1 = R.id.punti1;
    public static final int punti10 = R.id.punti10;
    public static final int punti1_5 = R.id.punti1_5;
    public static final int punti2 = R.id.punti2;
    public static final int punti3 = R.id.punti3;
    public static final int punti4 = R.id.punti4;
    public static final int punti5 = R.id.punti5;
    public static final int punti6 = R.id.punti6;
    public static final int punti6_10 = R.id.punti6_10;
    public static final int punti7 = R.id.punti7;
    public static final int punti8 = R.id.punti8;
    public static final int punti9 = R.id.punti9;
    public static final int questionario_list_view = R.id.questionario_list_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int roomLabelDL = R.id.roomLabelDL;
    public static final int scrollView = R.id.scrollView;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int srollViewIDNotifica = R.id.srollViewIDNotifica;
    public static final int text_tab = R.id.text_tab;
    public static final int timeLabelDL = R.id.timeLabelDL;
    public static final int titleLabelDL = R.id.titleLabelDL;
    public static final int trainerLabelDI = R.id.trainerLabelDI;
    public static final int trainerLabelDL = R.id.trainerLabelDL;
    public static final int ts_place = R.id.ts_place;
    public static final int tv_country_1 = R.id.tv_country_1;
    public static final int viewpager = R.id.viewpager;
    public static final int webview = R.id.webview;
    public static final int youtube_player_view = R.id.youtube_player_view;

    private IdRes() {
    }
}
