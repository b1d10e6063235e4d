/*
 * Three-level picker data: each entry shows its lable as picker text, keeps a separate value, and
 * nests children down to AreaBean, which has none.
 */
package sc.com.zuimeimm.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
	/**
	 * Field and accessor keep the spelling lable; only lable, never value, is returned as picker
	 * text.
	 */
	public String lable;
	public String value;
	public List<CityBean> children;
	
	public String getLable() {
		return lable;
	}
	
	public void setLable(String lable) {
		this.lable = lable;
	}
	
	@Override
	public String getPickerViewText() {
		return lable;
	}
	
	public static class CityBean implements IPickerViewData{
		public String lable;
		public String value;
		public List<AreaBean> children;
		@Override
		public String getPickerViewText() {
			return lable;
		}

	}
	
	public static class AreaBean implements IPickerViewData{
		public String lable;
		public String value;

		@Override
		public String getPickerViewText() {
			return lable;
		}
	}
}
