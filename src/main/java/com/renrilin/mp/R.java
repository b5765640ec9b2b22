package com.renrilin.mp;

public final class R {

    public static final class anim {
        public static final int in_left_right = 2130968576;
        public static final int in_right_left = 2130968577;
        public static final int out_left_right = 2130968578;
        public static final int out_right_left = 2130968579;
    }

    public static final class array {
        public static final int button_state = 2131034112;
        public static final int listItems = 2131034116;
        public static final int set_fen = 2131034115;
        public static final int set_mode = 2131034114;
        public static final int set_tem = 2131034113;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int airapp = 2130837504;
        public static final int airclose = 2130837505;
        public static final int airopen = 2130837506;
        public static final int background = 2130837507;
        public static final int closeconnect = 2130837508;
        public static final int delair = 2130837509;
        public static final int delwet = 2130837510;
        public static final int high_wind = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int low_wind = 2130837513;
        public static final int makeauto = 2130837514;
        public static final int makecool = 2130837515;
        public static final int makehot = 2130837516;
        public static final int menu_about = 2130837517;
        public static final int menu_quit = 2130837518;
        public static final int menu_set = 2130837519;
        public static final int middle_wind = 2130837520;
        public static final int openconnect = 2130837521;
        public static final int roomdown = 2130837522;
        public static final int roomset = 2130837523;
        public static final int roomup = 2130837524;
        public static final int scene = 2130837525;
        public static final int sceneclose = 2130837526;
        public static final int sceneopen = 2130837527;
        public static final int secondbackground = 2130837528;
        public static final int tem = 2130837529;
        public static final int temminus = 2130837530;
        public static final int templus = 2130837531;
        public static final int temset = 2130837532;
    }

    public static final class id {
        public static final int SetMode2IB = 2131165198;
        public static final int SetModeIB = 2131165194;
        public static final int Setfenlev2IB = 2131165197;
        public static final int SetfenlevIB = 2131165193;
        public static final int airbuttonIB = 2131165230;
        public static final int button_tem = 2131165207;
        public static final int cancelBT = 2131165202;
        public static final int chooseImage = 2131165211;
        public static final int chooseText = 2131165212;
        public static final int cnt_addr_circuit = 2131165203;
        public static final int configTabLayoutId = 2131165184;
        public static final int connectIV = 2131165221;
        public static final int deleteBT = 2131165201;
        public static final int fenlevIB = 2131165225;
        public static final int firstPage = 2131165219;
        public static final int firstline = 2131165220;
        public static final int frameGrid = 2131165210;
        public static final int frameGridset = 2131165214;
        public static final int framescene1 = 2131165232;
        public static final int framescene2 = 2131165235;
        public static final int framescene3 = 2131165241;
        public static final int framescene4 = 2131165244;
        public static final int framescene5 = 2131165247;
        public static final int inhalTemTV = 2131165224;
        public static final int ip2ET = 2131165188;
        public static final int ipET = 2131165186;
        public static final int list_del = 2131165217;
        public static final int list_edit = 2131165216;
        public static final int list_scene = 2131165215;
        public static final int modeIB = 2131165226;
        public static final int one = 2131165190;
        public static final int port2ET = 2131165189;
        public static final int portET = 2131165187;
        public static final int roomdisTV = 2131165222;
        public static final int roomgrid = 2131165238;
        public static final int roomnameET = 2131165185;
        public static final int scene1IB = 2131165233;
        public static final int scene1NameET = 2131165192;
        public static final int scene1TV = 2131165250;
        public static final int scene1Text = 2131165234;
        public static final int scene1_list = 2131165252;
        public static final int scene2IB = 2131165236;
        public static final int scene2NameET = 2131165196;
        public static final int scene2TV = 2131165253;
        public static final int scene2Text = 2131165237;
        public static final int scene2_list = 2131165255;
        public static final int scene3IB = 2131165242;
        public static final int scene3NameET = 2131165251;
        public static final int scene3TV = 2131165256;
        public static final int scene3Text = 2131165243;
        public static final int scene3_list = 2131165258;
        public static final int scene4IB = 2131165245;
        public static final int scene4NameET = 2131165254;
        public static final int scene4Text = 2131165246;
        public static final int scene5IB = 2131165248;
        public static final int scene5NameET = 2131165257;
        public static final int scene5Text = 2131165249;
        public static final int sceneRoomSetSP = 2131165204;
        public static final int scenebuttonSetSP = 2131165208;
        public static final int scenemodeSetSP = 2131165206;
        public static final int scenetemSP = 2131165209;
        public static final int scenewindSetSP = 2131165205;
        public static final int seRoomGridView = 2131165240;
        public static final int secondPage = 2131165239;
        public static final int secondline = 2131165223;
        public static final int setTemTV = 2131165228;
        public static final int settemSpinner = 2131165195;
        public static final int settemSpinner2 = 2131165199;
        public static final int submitBT = 2131165200;
        public static final int temText = 2131165213;
        public static final int temdownIB = 2131165227;
        public static final int temupIB = 2131165229;
        public static final int thirdline = 2131165231;
        public static final int two = 2131165191;
        public static final int viewflipperid = 2131165218;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int add = 2130903041;
        public static final int dialog = 2130903042;
        public static final int frame_grid_item = 2130903043;
        public static final int frame_grid_set = 2130903044;
        public static final int list_view_item = 2130903045;
        public static final int main = 2130903046;
        public static final int scene_set = 2130903047;
    }

    public static final class string {
        public static final int about_about = 2131099657;
        public static final int about_contact = 2131099658;
        public static final int about_content = 2131099656;
        public static final int about_title = 2131099655;
        public static final int app_name = 2131099649;
        public static final int button = 2131099650;
        public static final int fen = 2131099654;
        public static final int hello = 2131099648;
        public static final int mode = 2131099653;
        public static final int roomName = 2131099652;
        public static final int tem = 2131099651;
    }
}
