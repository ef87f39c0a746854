package com.QuaveLor.Merckllhzzo;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int header_gradient=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ikona=0x7f020004;
        public static final int log=0x7f020005;
        public static final int msd_be_well_green_gray=0x7f020006;
        public static final int placebo_logo200=0x7f020007;
    }
    public static final class id {
        public static final int btn_odustani=0x7f09001f;
        public static final int btn_pdf=0x7f090006;
        public static final int btn_posalji=0x7f090020;
        public static final int button1=0x7f09001e;
        public static final int check_box=0x7f090024;
        public static final int cijena=0x7f090013;
        public static final int email=0x7f090023;
        public static final int footer=0x7f090002;
        public static final int gen_ime=0x7f09000b;
        public static final int header=0x7f090000;
        public static final int imageView1=0x7f090018;
        public static final int imageView2=0x7f09001b;
        public static final int ime=0x7f090021;
        public static final int medicsListView=0x7f090019;
        public static final int medicsListView_root=0x7f090026;
        public static final int menu_settings=0x7f090029;
        public static final int napomena=0x7f090015;
        public static final int next=0x7f090028;
        public static final int oblik=0x7f090011;
        public static final int parale=0x7f090005;
        public static final int prezime=0x7f090022;
        public static final int progressBar=0x7f09001d;
        public static final int proizvodjac=0x7f09000f;
        public static final int scrollView1=0x7f090007;
        public static final int search=0x7f090017;
        public static final int search_root=0x7f090025;
        public static final int skupina=0x7f090009;
        public static final int splashscreen=0x7f09001a;
        public static final int srodnici=0x7f090004;
        public static final int textView1=0x7f090016;
        public static final int textView11=0x7f090012;
        public static final int textView13=0x7f090014;
        public static final int textView2=0x7f090008;
        public static final int textView4=0x7f09000a;
        public static final int textView5=0x7f09000e;
        public static final int textView7=0x7f090010;
        public static final int textView9=0x7f09000c;
        public static final int title=0x7f090001;
        public static final int tv_loading=0x7f090003;
        public static final int webView1=0x7f09001c;
        public static final int zast_ime=0x7f09000d;
        public static final int zasticeno_ime=0x7f090027;
    }
    public static final class layout {
        public static final int activity_details=0x7f030000;
        public static final int activity_list=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_obavijest=0x7f030003;
        public static final int activity_root_list=0x7f030004;
        public static final int list_row=0x7f030005;
    }
    public static final class menu {
        public static final int activity_details=0x7f080000;
        public static final int activity_list=0x7f080001;
        public static final int activity_root_list=0x7f080002;
    }
    public static final class raw {
        public static final int data=0x7f040000;
        public static final int data2=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int backtoroot=0x7f06000c;
        public static final int cijena=0x7f060008;
        public static final int gen_ime=0x7f060005;
        public static final int lista_lijekova_hzzoa=0x7f06000f;
        public static final int menu_settings=0x7f060001;
        public static final int napomena=0x7f060009;
        public static final int nema_informacija=0x7f060015;
        public static final int no_pdf_viewer=0x7f060017;
        public static final int obavijest_poruka=0x7f060013;
        public static final int obavijest_suglasnost=0x7f060014;
        public static final int obavijest_title=0x7f060012;
        public static final int oblik=0x7f060007;
        public static final int paralele=0x7f06000e;
        public static final int proizvodjac=0x7f060006;
        public static final int search=0x7f060010;
        public static final int skupina=0x7f060004;
        public static final int srodnici=0x7f06000d;
        public static final int title_activity_details=0x7f060003;
        public static final int title_activity_list=0x7f060002;
        public static final int title_activity_root_list=0x7f060011;
        public static final int uputa_o_lijeku=0x7f060016;
        public static final int zast_ime=0x7f06000a;
        public static final int zatvori=0x7f06000b;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
