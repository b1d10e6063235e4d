/*
 * A tab label built from the home_tab layout: a title TextView plus a bottom indicator view. The
 * constructor reads the title from XML, inflates the layout into itself, then shows the title in
 * the unselected state. setSelect later switches between the selected and unselected look.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.com.zuimeimm.R;

public class HomeTabView extends RelativeLayout {

    private TextView tvTitle;
    private View ivBottom;
    String strTitle="";
    /**
     * Order matters: bindStyleable fills strTitle before bindView inflates, and bindContent needs
     * the views that bindView found.
     */
    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindStyleable(context,attrs);
        bindView(context);
        bindContent();
    }

    private void bindContent() {
        tvTitle.setText(strTitle);
        setSelect(false);
    }

    private void bindStyleable(Context context, AttributeSet attrs) {
        TypedArray arr=context.obtainStyledAttributes(attrs,R.styleable.mmxs_hometab);
        // Null when the attribute is absent, which leaves the title empty.
        strTitle=arr.getString(0);
        arr.recycle();
    }

    private void bindView(Context context) {
        //加载父布局
       View  root=LayoutInflater.from(context).inflate(R.layout.home_tab,this);
        //绑定View
        tvTitle=root.findViewById(R.id.tv_tileTabHome);
        ivBottom=root.findViewById(R.id.view_bottom);
    }


    public void setSelect(boolean isSelect){
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not shift when
        // its selection changes.
        ivBottom.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        if(isSelect){
            //选中
            tvTitle.setTextColor(getResources().getColor(R.color.homeTabSelect));

            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.homeTabBigSize));
            // Color and pixel size come from resources first, then the text appearance style is
            // applied on top of them.
            tvTitle.setTextAppearance(getContext(),R.style.TabLayoutTextStyle1);
        }else{
            //未选中
            tvTitle.setTextColor(getResources().getColor(R.color.homeTabUnSelect));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.homeTabSmallSize));
            tvTitle.setTextAppearance(getContext(),R.style.TabLayoutTextStyle2);
        }
    }


    public void settextColor(String color) {
        // Takes a color string such as "#FF0000"; Color.parseColor throws IllegalArgumentException
        // for a string it can't parse. The next setSelect call resets the color.
        tvTitle.setTextColor(Color.parseColor(color));
    }

}
