/*
 * Serializable data holder for one advertisement entry, covering display fields, schedule times
 * kept as strings, click targets, share settings, and app wake-up flags. Every accessor reads or
 * writes its field directly with no validation or conversion, so nulls and unexpected codes pass
 * through. AdDataNew groups lists of these objects.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AdData implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * A fixed serialVersionUID keeps previously serialized AdData readable after compatible field
	 * changes. Changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 4384822059613494980L;
	//状态
	private int Status;
	//排序
	private int Sort;

	//是否需要登录
	private int NeedLogin;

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

	//广告ID
	private int Id;

	/**
	 * Reached through getGroupId and setGroupId. The Id field is exposed as getID and setID,
	 * spelled unlike Banner's getId, so the two classes are not interchangeable by accessor name.
	 */
	private int GroupId;

	//剩余时间
	private int ActLeftSec;

	//图片宽
	private int ImgWidth;

	//图片高
	private int ImgHeight;

	//活动类型
	private int ActType;

	//活动开始时间
	private String ActBeginTime;

	/**
	 * Like every int field here, Index holds 0 until set, so a stored 0 can't be told apart from a
	 * value that was never set.
	 */
	private int Index;

	//分享文字
	private String ShareTitle;

	//目标链接
	private String ShareUrl;

	//微博内容
	private String ShareContent;

	//微博图片
	private String ShareImg;

	/**
	 * getNum's comment ties this to entries with ID 2, but nothing here enforces that: getNum
	 * returns the stored value for any Id.
	 */
	private int Num;

	/**
	 * getWeakeUpTaobao documents 0 and 1, but the setter stores any int as given.
	 */
	private int WeakeUpTaobao;

	/**
	 * A second link kept apart from HrefUrl; nothing in this class chooses between them.
	 */
	private String HrefUrl2;

	private String BackTargetUrl;

	//分享类型
	private int ShareType;

	//微博SDK  客服图标启动窗口类型
	private int SharePlatform;

	//网络请求数字标识（微信分享）
	private int ServiceType;

	//背景图片
	private String BackImgurl;

	/**
	 * getWeakUpType documents 0, 1 and 2; setWeakUpType accepts any int.
	 */
	private int WeakUpType;

	/**
	 * Stored independently of WeakUpType; no code here relates the two.
	 */
	private int WakeUpClientType;

	public int getID()
	{
		return Id;
	}

	public void setID( int value )
	{
		Id = value;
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
		Status = value;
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
		Sort = value;
	}
	
	/**
	 * 是否需要登录
	 */
	public int getNeedLogin()
	{
		return NeedLogin;
	}
	
	/**
	 * 是否需要登录
	 */
	public void setNeedLogin( int value )
	{
		NeedLogin = value;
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
		OnlineTime = value;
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
		Theme = value;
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
		ImgUrl = value;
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
		Type = value;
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
		HrefUrl = value;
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
		DownLineTime = value;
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
		InputTime = value;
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
		GroupId = value;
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
		ActLeftSec = value;
	}
	
	
	/**
	 * 图片宽
	 */
	public int getImgWidth()
	{
		return ImgWidth;
	}
	
	/**
	 * 图片宽
	 */
	public void setImgWidth( int value )
	{
		ImgWidth = value;
	}
	
	/**
	 * 图片高
	 */
	public int getImgHeight()
	{
		return ImgHeight;
	}
	
	/**
	 * 图片高
	 */
	public void setImgHeight( int value )
	{
		ImgHeight = value;
	}
	
	/**
	 * 活动类型
	 */
	public int getActType()
	{
		return ActType;
	}
	
	/**
	 * 活动类型
	 */
	public void setActType( int value )
	{
		ActType = value;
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
		ActBeginTime = value;
	}
	
	public int getIndex()
	{
		return Index;
	}
	
	public void setIndex( int value )
	{
		Index = value;
	}
	
	/**
	 * 分享文字
	 */
	public String getShareTitle()
	{
		return ShareTitle;
	}

	/**
	 * 分享文字
	 */
	public void setShareTitle( String value )
	{
		ShareTitle = value;
	}
	
	/**
	 * 分享SDK标识
	 * (参照Constants类网络请求数字标识（微信分享）)
	 * @return
	 */
	public int getSharePlatform()
	{
		// The stored int is not checked against the constants the comment refers to.
		return SharePlatform;
	}
	
	/**
	 * 分享SDK标识
	 * (参照Constants类网络请求数字标识（微信分享）)
	 */
	public void setSharePlatform( int sharePlatform )
	{
		SharePlatform = sharePlatform;
	}	
	/**
	 * 微博内容
	 */
	public String getShareContent()
	{
		return ShareContent;
	}

	/**
	 * 微博内容
	 */
	public void setShareContent( String value )
	{
		ShareContent = value;
	}
	
	/**
	 * 目标链接
	 */
	public String getShareUrl()
	{
		return ShareUrl;
	}
	
	/**
	 * 目标链接
	 */
	public void setShareUrl( String value )
	{
		ShareUrl = value;
	}
	
	/**
	 * 微博图片
	 */
	public String getShareImg()
	{
		return ShareImg;
	}
	
	/**
	 * 微博图片
	 */
	public void setShareImg( String value )
	{
		ShareImg = value;
	}
	
	/**
	 * 分享类型（0 文字分享  1 图片分享  2 链接分享）
	 */
	public int getShareType()
	{
		return ShareType;
	}
	
	/**
	 * 分享类型（0 文字分享  1 图片分享  2 链接分享）
	 */
	public void setShareType( int shareType )
	{
		ShareType = shareType;
	}

	/**
	 * 网络请求数字标识（微信分享）
	 */
	public int getServiceType()
	{
		return ServiceType;
	}
	
	/**
	 * 网络请求数字标识（微信分享）
	 */
	public void setServiceType( int serviceType )
	{
		ServiceType = serviceType;
	}

	/**
	 * 背景图
	 * @return
	 */
	public String getBackImgurl()
	{
		return BackImgurl;
	}

	public void setBackImgurl( String backImgurl )
	{
		BackImgurl = backImgurl;
	}

	/**
	 * 背景图点击链接
	 * @return
	 */
	public String getBackTargetUrl()
	{
		return BackTargetUrl;
	}

	public void setBackTargetUrl( String backTargetUrl )
	{
		BackTargetUrl = backTargetUrl;
	}

	/**
	 * 新人专享补贴天数 ID = 2 时使用
	 * @return
	 */
	public int getNum()
	{
		return Num;
	}

	public void setNum( int num )
	{
		Num = num;
	}

	public String getHrefUrl2()
	{
		return HrefUrl2;
	}

	public void setHrefUrl2( String hrefUrl2 )
	{
		HrefUrl2 = hrefUrl2;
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

	/**
	 * 拉起APP类型
	 * @return
     */
	public int getWakeUpClientType()
	{
		return WakeUpClientType;
	}

	public void setWakeUpClientType( int wakeUpClientType )
	{
		WakeUpClientType = wakeUpClientType;
	}
}
