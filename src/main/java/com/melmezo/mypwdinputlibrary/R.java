package com.melmezo.mypwdinputlibrary;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }

        public final static int app_name = 2131755227;
    }

    public final static class style {
        private style() {
        }

        public final static int myinputpwd_dialog = 2131821104;
    }

    public final static class layout {
        private layout() {
        }

        public final static int inputpwd_layout = 2131493315;
        public final static int myinputviewlist_item = 2131493457;
    }

    public final static class id {
        private id() {
        }

        public final static int MyPwdInput_close = 2131296282;
        public final static int MyPwdInput_forgetpwd = 2131296283;
        public final static int MyPwdInput_inputpwd = 2131296284;
        public final static int MyPwdInput_list = 2131296285;
        public final static int myInputPwdListItem_delete = 2131297440;
        public final static int myInputPwdListItem_tv = 2131297441;
    }

    public final static class drawable {
        private drawable() {
        }

        public final static int back_black = 2131230900;
        public final static int delete_myinput = 2131231053;
        public final static int select_btn_myinputpwd = 2131231824;
    }

    public final static class color {
        private color() {
        }

        public final static int myInputPwdBase_blue = 2131099897;
        public final static int myInputPwdBase_gray = 2131099898;
    }
}
