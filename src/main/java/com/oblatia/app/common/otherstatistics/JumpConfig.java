/*
 * Describes a page jump for statistics. Builder collects the page name, target page code, type,
 * source, target uid, event and click ids, and numeric-keyed extra parameters, and build() turns
 * them into a JumpConfig. Construction throws a RuntimeException unless the target page code is
 * non-empty, so withJumpPageCode or setPathCode must be called before build(). Several getters and
 * builder methods are aliases over the same fields, such as getPathCode for jumpPageCode and
 * setActionType for type.
 */
package com.oblatia.app.common.otherstatistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;

public class JumpConfig {
	public static ChangeQuickRedirect changeQuickRedirect;

	private String pageName;
	private String jumpPageCode;//目标pagecode
	private int type;//类型
	private String source;//来源
	private String target;//目标用户的uid
	private HashMap<Integer,String> extraParams = new HashMap<>();//额外参数
	private String id;//事件id
	private String clickId;//点击的对象id
	private JumpConfig(Builder builder) {
		pageName= builder.pageName;
		id = builder.id;
		clickId = builder.clickId;
		jumpPageCode = builder.jumpPageCode;
		type = builder.type;
		source = builder.source;
		target = builder.target;
		// The builder's map is assigned, not copied, so later withExtraParams calls on the same
		// builder also change this config's map, and all configs built from one builder share it.
		extraParams = builder.extraParams;
		// build() therefore throws when no non-empty page code was set, because there is no
		// default.
		if(StringUtils2.isEmpty(jumpPageCode)){
			throw new RuntimeException("mJumpPageCode is null");
		}
	}

	/**
	 * getExtraParams, getExtraParamsMap and getLinkParams all return this same live map, so a
	 * change made through one is visible through the others.
	 */
	public HashMap<Integer,String> getExtraParams() {
		return extraParams;
	}

	/**
	 * Replaces the map reference; a map obtained from a getter earlier is no longer the one held.
	 */
	public void setExtraParams(HashMap<Integer,String> extraParams) {
		this.extraParams = extraParams;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getJumpPageCode() {
		return jumpPageCode;
	}

	public void setJumpPageCode(String jumpPageCode) {
		this.jumpPageCode = jumpPageCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public HashMap<Integer, String> getExtraParamsMap() {
		return extraParams;
	}

	public void setExtraParamsMap(HashMap<Integer, String> extraParams) {
		this.extraParams = extraParams;
	}

	/**
	 * The event's action id ("0" unless set).
	 */
	public String getId() {
		return id;
	}

	public String getClickId() {
		return clickId;
	}

	/**
	 * The path code is the target page code.
	 */
	public String getPathCode() {
		return jumpPageCode;
	}

	/**
	 * Alias of getType.
	 */
	public int getActionType() {
		return type;
	}

	/**
	 * Alias of getSource.
	 */
	public String getSourceId() {
		return source;
	}

	/**
	 * Link type to link value, the extra params.
	 */
	public HashMap<Integer, String> getLinkParams() {
		return extraParams;
	}

	/**
	 * Alias of builder().
	 */
	public static Builder newBuilder() {
		return builder();
	}

	public static Builder builder() {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6558, new Class[0], Builder.class);
			if (patchProxyResult.isSupported) {
				return (Builder) patchProxyResult.result;
			}
		}
		// Each call returns a fresh Builder with id "0", an empty extra-parameter map and no page
		// code.
		return new Builder();
	}


	public static final class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;

		private String pageName;
		private String jumpPageCode;//目标pagecode
		private int type;//类型
		private String source;//来源
		private String target;//目标用户的uid
		private String extraParamsRaw;//额外参数
		private HashMap<Integer,String> extraParams = new HashMap<>();//额外参数
		private String id = "0";
		private String clickId;
		private Builder() {
		}

		public Builder setId(String val) {
			id = val;
			return this;
		}

		/**
		 * setPathCode and setActionType forward to withJumpPageCode and withType, so both namings
		 * can be mixed on one builder, and the last call wins.
		 */
		public Builder setPathCode(String val) {
			return withJumpPageCode(val);
		}

		public Builder setClickId(String val) {
			clickId = val;
			return this;
		}

		public Builder setActionType(int val) {
			return withType(val);
		}

		public Builder withPageName(String val) {
			pageName = val;
			return this;
		}

		public Builder withJumpPageCode(String val) {
			jumpPageCode = val;
			return this;
		}

		public Builder withType(int val) {
			type = val;
			return this;
		}

		public Builder withSource(String val) {
			source = val;
			return this;
		}

		public Builder withTarget(String val) {
			target = val;
			return this;
		}

		/**
		 * 格式为 "key;value"，key为数字时才加入额外参数
		 */
		public Builder withExtraParams(String val) {
			if (changeQuickRedirect != null) {
				PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 6559, new Class[]{String.class}, Builder.class);
				if (patchProxyResult.isSupported) {
					return (Builder) patchProxyResult.result;
				}
			}
			// Only the latest raw string is kept, but the parsed map accumulates across calls, and
			// a repeated key overwrites its value.
			extraParamsRaw = val;
			if (!TextUtils.isEmpty(extraParamsRaw)){
				String[] extraParamsArray = extraParamsRaw.split(";");
				// "3;abc" adds 3 mapped to "abc", while "a;b" (key not digits) and "1;2;3" (three
				// parts) are ignored; a digit key too large for an int makes Integer.valueOf
				// throw.
				if (extraParamsArray!=null && extraParamsArray.length == 2 && TextUtils.isDigitsOnly(extraParamsArray[0])){
					extraParams.put(Integer.valueOf(extraParamsArray[0]),extraParamsArray[1]);
				}
			}

			return this;
		}

		public JumpConfig build() {
			if (changeQuickRedirect != null) {
				PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6560, new Class[0], JumpConfig.class);
				if (patchProxyResult.isSupported) {
					return (JumpConfig) patchProxyResult.result;
				}
			}
			// Each call creates a new JumpConfig from the builder's current fields.
			return new JumpConfig(this);
		}
	}
}
