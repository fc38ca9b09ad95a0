package com.qualatec.twgamesdk;

public final class R {

	public static final class style
	{
		public static final int AppBaseTheme = 0x7f080000;

		public static final int AppTheme = 0x7f080001;
		
		public static final int CustomDialog = 0x7f080002;

		public static final int CustomProgressDialog = 0x7f080003;
	}

	// 字符串资源
	public static final class string
	{
		public static final int action_settings = 2131165184;
		public static final int app_name = 2131165185;
		public static final int hello_world = 2131165186;
	}

	public static final class menu
	{
		public static final int main = 2131099648;
	}
	
	// 布局文件
	public static final class layout
	{
		public static final int activity_main = 2131034112;
		
		public static final int game_progressdialog = 2131034115;
	}
	
	// 控件id
	public static final class id
	{
		public static final int action_settings = 2130968576;
		public static final int id_tv_loadingmsg = 2130968584;
		public static final int init = 2130968585;
		public static final int loadingImageView = 2130968588;
		public static final int media = 2130968589;
	}

	// 图片资源
	public static final class drawable
	{
		public static final int game_loading_1 = 2130903041;
		public static final int game_loading_2 = 2130903042;
		public static final int game_loading_3 = 2130903043;
		public static final int game_loading_4 = 2130903044;
		public static final int game_loading_5 = 2130903045;
		public static final int game_loading_6 = 2130903046;
		public static final int game_loading_7 = 2130903047;
		public static final int game_loading_8 = 2130903048;
		public static final int ic_launcher = 2130903049;
	}

	public static final class dimen
	{
		public static final int activity_horizontal_margin = 2130837504;
		public static final int activity_vertical_margin = 2130837505;
	}

	public static final class anim
	{
		public static final int progress_round = 2130771968;
	}
	
}
