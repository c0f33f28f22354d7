/*
 * Serializable banner entry holding display fields, schedule times as strings, target links, a
 * page index, a style type, and a shared click-parameter string. Unlike AdData, NeedLogin,
 * ImgWidth, ImgHeight and ActType are strings here, so callers convert them as needed. Accessors
 * store and return values unchanged. toString builds a readable dump of every instance field
 * except WeakeUpTaobao and WeakUpType, after first asking PatchProxy.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Banner implements Serializable
{
    /**
     * Passed to PatchProxy.proxy in toString, the only proxied method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	//序列化
	private static final long serialVersionUID = 1L;
	
	//状态
	private int Status;

	//排序
	private int Sort;

	//是否需要登陆
	private String NeedLogin;

	//上线时间
	private String OnlineTime;

	//主题
	private String Theme;

	//图片链接
	private String ImgUrl;

	//类型
	private int Type;

	//目标链接
	private String HrefUrl;

	//下线时间
	private String DownLineTime;

	//添加时间
	private String InputTime;

	//ID
	private int Id;

	//广告ID
	private int GroupId;

	//标题
	private String Title;

	//剩余时间
	private int ActLeftSec;

	//图片宽
	private String ImgWidth;

	//图片高
	private String ImgHeight;

	//url
	private String Url;

	//活动类型
	private String ActType;

	//活动开始时间
	private String ActBeginTime;

	//第几个页面
	private int Index;
	
	//样式
	private int StyleType;

	//通用字段 点击banner后有关参数 H5商城/WebView栏目下
	private String CommonFiled;

	/**
	 * Kept as an int, like AdData's field of the same name; getWeakeUpTaobao documents 0 and 1.
	 */
	private int WeakeUpTaobao;

	/**
	 * getWeakUpType documents 0, 1 and 2; any int is stored as given.
	 */
	private int WeakUpType;

	/**
	 * StyleType holds 0 until set; this class gives no meaning to its values.
	 */
	public int getStyleType()
	{
		return StyleType;
	}

	public void setStyleType( int styleType )
	{
		StyleType = styleType;
	}
	
	/**
	 * Url
	 */
	public String getUrl()
	{
		return Url;
	}
	
	/**
	 * Url
	 */
	public void setUrl( String value )
	{
		// Url is a separate field from HrefUrl and ImgUrl, and each accessor touches only its own
		// field.
		this.Url = value;
	}
	
	/**
	 * 状态
	 */
	public int getStatus()
	{
		return Status;
	}
	
	/**
	 * 状态
	 */
	public void setStatus( int value )
	{
		this.Status = value;
	}
	
	/**
	 * 排序
	 */
	public int getSort()
	{
		return Sort;
	}
	
	/**
	 * 排序
	 */
	public void setSort( int value )
	{
		this.Sort = value;
	}


	/**
	 * 是否需要登陆
	 */
	public String getNeedLogin()
	{
		return NeedLogin;
	}
	
	/**
	 * 是否需要登陆
	 */
	public void setNeedLogin( String value )
	{
		this.NeedLogin = value;
	}
	
	/**
	 * 上线时间
	 */
	public String getOnlineTime()
	{
		return OnlineTime;
	}
	
	/**
	 * 上线时间
	 */
	public void setOnlineTime( String value )
	{
		this.OnlineTime = value;
	}
	
	
	/**
	 * 主题
	 */
	public String getTheme()
	{
		return Theme;
	}
	
	/**
	 * 主题
	 */
	public void setTheme( String value )
	{
		this.Theme = value;
	}
	
	
	/**
	 * 图片链接
	 */
	public String getImgUrl()
	{
		return ImgUrl;
	}
	
	/**
	 * 图片链接
	 */
	public void setImgUrl( String value )
	{
		this.ImgUrl = value;
	}
	
	/**
	 * 类型
	 */
	public int getType()
	{
		return Type;
	}
	
	/**
	 * 类型
	 */
	public void setType( int value )
	{
		this.Type = value;
	}
	
	/**
	 * 目标链接
	 */
	public String getHrefUrl()
	{
		return HrefUrl;
	}
	
	/**
	 * 目标链接
	 */
	public void setHrefUrl( String value )
	{
		this.HrefUrl = value;
	}
	
	
	/**
	 * 下线时间
	 */
	public String getDownLineTime()
	{
		return DownLineTime;
	}
	
	/**
	 * 下线时间
	 */
	public void setDownLineTime( String value )
	{
		this.DownLineTime = value;
	}
	
	
	/**
	 * 添加时间
	 */
	public String getInputTime()
	{
		return InputTime;
	}
	
	/**
	 * 添加时间
	 */
	public void setInputTime( String value )
	{
		this.InputTime = value;
	}
	
	
	/**
	 * ID
	 */
	public int getId()
	{
		return Id;
	}
	
	/**
	 * ID
	 */
	public void setId( int value )
	{
		this.Id = value;
	}
	
	/**
	 * 广告ID
	 */
	public int getGroupId()
	{
		return GroupId;
	}
	
	/**
	 * 广告ID
	 */
	public void setGroupId( int value )
	{
		this.GroupId = value;
	}
	
	/**
	 * 标题
	 */
	public String getTitle()
	{
		return Title;
	}
	
	/**
	 * 标题
	 */
	public void setTitle( String value )
	{
		this.Title = value;
	}
	
	/**
	 * 剩余时间
	 */
	public int getActLeftSec()
	{
		return ActLeftSec;
	}
	
	/**
	 * 剩余时间
	 */
	public void setActLeftSec( int value )
	{
		this.ActLeftSec = value;
	}
	
	
	/**
	 * 图片宽
	 */
	public String getImgWidth()
	{
		return ImgWidth;
	}
	
	/**
	 * 图片宽
	 */
	public void setImgWidth( String value )
	{
		this.ImgWidth = value;
	}
	
	
	/**
	 * 图片高
	 */
	public String getImgHeight()
	{
		return ImgHeight;
	}
	
	/**
	 * 图片高
	 */
	public void setImgHeight( String value )
	{
		this.ImgHeight = value;
	}
	
	
	/**
	 * 活动类型
	 */
	public String getActType()
	{
		return ActType;
	}
	
	/**
	 * 活动类型
	 */
	public void setActType( String value )
	{
		this.ActType = value;
	}
	
	
	/**
	 * 活动开始时间
	 */
	public String getActBeginTime()
	{
		return ActBeginTime;
	}
	
	/**
	 * 活动开始时间
	 */
	public void setActBeginTime( String value )
	{
		this.ActBeginTime = value;
	}
	
	/**
	 * 第几个页面
	 */
	public int getIndex()
	{
		return Index;
	}

	/**
	 * 第几个页面
	 */
	public void setIndex( int value )
	{
		this.Index = value;
	}

	/**
	 * 通用字段
	 * @return
	 */
	public String getCommonFiled()
	{
		return CommonFiled;
	}

	/**
	 * Stores the click parameter string without parsing it; nothing here splits it or checks its
	 * format.
	 */
	public void setCommonFiled( String commonFiled )
	{
		CommonFiled = commonFiled;
	}

	/**
	 * 是否启动taobao活动
	 * @return 0 不启动 1 启动
	 */
	public int getWeakeUpTaobao()
	{
		return WeakeUpTaobao;
	}

	public void setWeakeUpTaobao( int weakeUpTaobao )
	{
		WeakeUpTaobao = weakeUpTaobao;
	}

	/**
	 * 是否启动APP
	 * @return 0 不启动 1 承载页 2 否  如 百度 淘宝等返回 1
	 */
	public int getWeakUpType()
	{
		return WeakUpType;
	}

	public void setWeakUpType( int weakUpType )
	{
		WeakUpType = weakUpType;
	}

	@Override
	public String toString()
	{
        // When the proxy reports isSupported, its result is returned instead of the string built
        // below.
        PatchProxyResult result = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1136, new Class[]{}, String.class );
        if ( result.isSupported )
        {
            return ( String ) result.result;
        }
		// String fields are wrapped in single quotes and numeric fields are not. For example,
		// Status 1 with a null NeedLogin prints as Banner{Status=1, Sort=0, NeedLogin='null',
		// ...}.
		return "Banner{" +
				"Status=" + Status +
				", Sort=" + Sort +
				", NeedLogin='" + NeedLogin + '\'' +
				", OnlineTime='" + OnlineTime + '\'' +
				", Theme='" + Theme + '\'' +
				", ImgUrl='" + ImgUrl + '\'' +
				", Type=" + Type +
				", HrefUrl='" + HrefUrl + '\'' +
				", DownLineTime='" + DownLineTime + '\'' +
				", InputTime='" + InputTime + '\'' +
				", Id=" + Id +
				", GroupId=" + GroupId +
				", Title='" + Title + '\'' +
				", ActLeftSec=" + ActLeftSec +
				", ImgWidth='" + ImgWidth + '\'' +
				", ImgHeight='" + ImgHeight + '\'' +
				", Url='" + Url + '\'' +
				", ActType='" + ActType + '\'' +
				", ActBeginTime='" + ActBeginTime + '\'' +
				", Index=" + Index +
				", StyleType=" + StyleType +
				", CommonFiled='" + CommonFiled + '\'' +
				'}';
	}
}
