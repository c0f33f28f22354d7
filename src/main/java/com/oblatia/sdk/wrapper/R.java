package com.oblatia.sdk.wrapper;

public final class R {
	public final static class string {

		public final static int app_name = 0x7f090087;
		public final static int web_user_agent = 0x7f09057e;

	}

	public final static class layout {
		public final static int view_layout = 0x7f0402c2;
	}

	public final static class id {
		public final static int none = 0x7f10008b;
		public final static int center = 0x7f10008d;
		public final static int tvClose = 0x7f100b49;
		public final static int tvLog = 0x7f100b48;
		public final static int scrollView = 0x7f10011d;
		public final static int centerCrop = 0x7f1000d8;
		public final static int centerInside = 0x7f1000d9;
		public final static int fitBottomStart = 0x7f1000da;
		public final static int fitCenter = 0x7f1000db;
		public final static int fitEnd = 0x7f1000dc;
		public final static int fitStart = 0x7f1000dd;
		public final static int fitXY = 0x7f1000de;
		public final static int focusCrop = 0x7f1000df;
	}

	public final static class color {
		public final static int colour_d = 0x7f0e0075;
		public final static int colour_e = 0x7f0e0076;
		public final static int colour_f = 0x7f0e0077;
		public final static int colour_g = 0x7f0e0078;
		public final static int red_b = 0x7f0e0156;
		public final static int view_bg_color = 0x7f0e01fb;
		public final static int view_bg_color_beta = 0x7f0e01fc;
	}

	public final static class attr {
		public final static int actualImageResource = 0x7f0102cb;
		public final static int actualImageScaleType = 0x7f0101e7;
		public final static int actualImageUri = 0x7f0102ca;
		public final static int backgroundImage = 0x7f0101e8;
		public final static int fadeDuration = 0x7f0101dc;
		public final static int failureImage = 0x7f0101e2;
		public final static int failureImageScaleType = 0x7f0101e3;
		public final static int overlayImage = 0x7f0101e9;
		public final static int placeholderImage = 0x7f0101de;
		public final static int placeholderImageScaleType = 0x7f0101df;
		public final static int pressedStateOverlayImage = 0x7f0101ea;
		public final static int progressBarAutoRotateInterval = 0x7f0101e6;
		public final static int progressBarImage = 0x7f0101e4;
		public final static int progressBarImageScaleType = 0x7f0101e5;
		public final static int retryImage = 0x7f0101e0;
		public final static int retryImageScaleType = 0x7f0101e1;
		public final static int roundAsCircle = 0x7f0101eb;
		public final static int roundBottomEnd = 0x7f0101f4;
		public final static int roundBottomLeft = 0x7f0101f0;
		public final static int roundBottomRight = 0x7f0101ef;
		public final static int roundBottomStart = 0x7f0101f3;
		public final static int roundTopEnd = 0x7f0101f2;
		public final static int roundTopLeft = 0x7f0101ed;
		public final static int roundTopRight = 0x7f0101ee;
		public final static int roundTopStart = 0x7f0101f1;
		public final static int roundWithOverlayColor = 0x7f0101f5;
		public final static int roundedCornerRadius = 0x7f0101ec;
		public final static int roundingBorderColor = 0x7f0101f7;
		public final static int roundingBorderPadding = 0x7f0101f8;
		public final static int roundingBorderWidth = 0x7f0101f6;
		public final static int viewAspectRatio = 0x7f0101dd;
	}

	public final static class styleable{
		public final static int[] GenericDraweeHierarchy = {0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df, 0x7f0101e0, 0x7f0101e1, 0x7f0101e2, 0x7f0101e3, 0x7f0101e4, 0x7f0101e5, 0x7f0101e6, 0x7f0101e7, 0x7f0101e8, 0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed, 0x7f0101ee, 0x7f0101ef, 0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4, 0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 0x7f0101f8};
       public final static int GenericDraweeHierarchy_actualImageScaleType = 11;
       public final static int GenericDraweeHierarchy_backgroundImage = 12;
       public final static int GenericDraweeHierarchy_fadeDuration = 0;
       public final static int GenericDraweeHierarchy_failureImage = 6;
       public final static int GenericDraweeHierarchy_failureImageScaleType = 7;
       public final static int GenericDraweeHierarchy_overlayImage = 13;
       public final static int GenericDraweeHierarchy_placeholderImage = 2;
       public final static int GenericDraweeHierarchy_placeholderImageScaleType = 3;
       public final static int GenericDraweeHierarchy_pressedStateOverlayImage = 14;
       public final static int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10;
       public final static int GenericDraweeHierarchy_progressBarImage = 8;
       public final static int GenericDraweeHierarchy_progressBarImageScaleType = 9;
       public final static int GenericDraweeHierarchy_retryImage = 4;
       public final static int GenericDraweeHierarchy_retryImageScaleType = 5;
       public final static int GenericDraweeHierarchy_roundAsCircle = 15;
       public final static int GenericDraweeHierarchy_roundBottomEnd = 24;
       public final static int GenericDraweeHierarchy_roundBottomLeft = 20;
       public final static int GenericDraweeHierarchy_roundBottomRight = 19;
       public final static int GenericDraweeHierarchy_roundBottomStart = 23;
       public final static int GenericDraweeHierarchy_roundTopEnd = 22;
       public final static int GenericDraweeHierarchy_roundTopLeft = 17;
       public final static int GenericDraweeHierarchy_roundTopRight = 18;
       public final static int GenericDraweeHierarchy_roundTopStart = 21;
       public final static int GenericDraweeHierarchy_roundWithOverlayColor = 25;
       public final static int GenericDraweeHierarchy_roundedCornerRadius = 16;
       public final static int GenericDraweeHierarchy_roundingBorderColor = 27;
       public final static int GenericDraweeHierarchy_roundingBorderPadding = 28;
       public final static int GenericDraweeHierarchy_roundingBorderWidth = 26;
       public final static int GenericDraweeHierarchy_viewAspectRatio = 1;

       public final static int[] SimpleDraweeView = {0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df, 0x7f0101e0, 0x7f0101e1, 0x7f0101e2, 0x7f0101e3, 0x7f0101e4, 0x7f0101e5, 0x7f0101e6, 0x7f0101e7, 0x7f0101e8, 0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed, 0x7f0101ee, 0x7f0101ef, 0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4, 0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 0x7f0101f8, 0x7f0102ca, 0x7f0102cb};
       public final static int SimpleDraweeView_actualImageResource = 30;
       public final static int SimpleDraweeView_actualImageScaleType = 11;
       public final static int SimpleDraweeView_actualImageUri = 29;
       public final static int SimpleDraweeView_backgroundImage = 12;
       public final static int SimpleDraweeView_fadeDuration = 0;
       public final static int SimpleDraweeView_failureImage = 6;
       public final static int SimpleDraweeView_failureImageScaleType = 7;
       public final static int SimpleDraweeView_overlayImage = 13;
       public final static int SimpleDraweeView_placeholderImage = 2;
       public final static int SimpleDraweeView_placeholderImageScaleType = 3;
       public final static int SimpleDraweeView_pressedStateOverlayImage = 14;
       public final static int SimpleDraweeView_progressBarAutoRotateInterval = 10;
       public final static int SimpleDraweeView_progressBarImage = 8;
       public final static int SimpleDraweeView_progressBarImageScaleType = 9;
       public final static int SimpleDraweeView_retryImage = 4;
       public final static int SimpleDraweeView_retryImageScaleType = 5;
       public final static int SimpleDraweeView_roundAsCircle = 15;
       public final static int SimpleDraweeView_roundBottomEnd = 24;
       public final static int SimpleDraweeView_roundBottomLeft = 20;
       public final static int SimpleDraweeView_roundBottomRight = 19;
       public final static int SimpleDraweeView_roundBottomStart = 23;
       public final static int SimpleDraweeView_roundTopEnd = 22;
       public final static int SimpleDraweeView_roundTopLeft = 17;
       public final static int SimpleDraweeView_roundTopRight = 18;
       public final static int SimpleDraweeView_roundTopStart = 21;
       public final static int SimpleDraweeView_roundWithOverlayColor = 25;
       public final static int SimpleDraweeView_roundedCornerRadius = 16;
       public final static int SimpleDraweeView_roundingBorderColor = 27;
       public final static int SimpleDraweeView_roundingBorderPadding = 28;
       public final static int SimpleDraweeView_roundingBorderWidth = 26;
       public final static int SimpleDraweeView_viewAspectRatio = 1;

	}


}
