/*
 * Holds a DataBean whose lists field is a list of ZiXunData items. Each item implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, and its getItemType returns
 * show_type, so a multi-type list adapter can pick a layout per item from that value.
 * ZiXunHomeBean reuses ZiXunData for its zixun list, so changes here also reach that shape.
 */
package sc.com.zuimeimm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ZiXunBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setLists is called; the list is stored as passed in.
         */
        private List<ZiXunData> lists;

        public List<ZiXunData> getLists() {
            return lists;
        }

        public void setLists(List<ZiXunData> lists) {
            this.lists = lists;
        }

        /**
         * The list shows one layout per show_type, so the item type is show_type.
         */
        public static class ZiXunData implements MultiItemEntity {

            private String info_id;
            /**
             * show_type doubles as the item type; an unset value is 0, so such items fall under
             * whatever layout is tied to type 0.
             */
            private int show_type;
            private String title;
            private String user_name;
            private String translate_time;
            private String short_desc;
            private String video_url;
            /**
             * A list rather than one string, so an item may have zero, one or several cover
             * images; it is null when unset.
             */
            private List<String> cover_image;

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public int getShow_type() {
                return show_type;
            }

            public void setShow_type(int show_type) {
                this.show_type = show_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getTranslate_time() {
                return translate_time;
            }

            public void setTranslate_time(String translate_time) {
                this.translate_time = translate_time;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public void setShort_desc(String short_desc) {
                this.short_desc = short_desc;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public List<String> getCover_image() {
                return cover_image;
            }

            public void setCover_image(List<String> cover_image) {
                this.cover_image = cover_image;
            }

            @Override
            public int getItemType() {
                // Returns the field directly, so changing show_type through setShow_type, for
                // example from 1 to 3, changes the type this item reports.
                return show_type;
            }
        }
    }
}
