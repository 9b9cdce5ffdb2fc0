/*
 * Holds the app's shared constants and defaults. These are the server base address and the
 * relative endpoint names, colour palettes, request codes, preference and cache key names, storage
 * paths, and a few runtime values such as screen size and user id. Every member is static. Fields
 * not marked final can be reassigned by any caller, and the new value is then seen everywhere. The
 * storage paths are computed once, when the class is initialised, from the external storage state
 * at that moment.
 */
package com.rz.business.utils;

import android.os.Environment;

public class Globe
{
//-------------------------------------------------HTTP-----------------------------------------------------
	
	public static String http_com = "http://www.bi-portal.example:80/BI/api/" ; 
	/**
	 * Three alternative base addresses; each ends with a slash, so an endpoint name can be
	 * appended directly.
	 */
	public static String http_cn = "http://203.0.113.10:80/BI/api/" ;
	public static String http_net = "http://www.bi-service.example:8080/BI/api/" ;
	
	/**
	 * Not final, so the server in use can be switched at runtime by reassigning this; it starts as
	 * the third address above.
	 */
	public static String BASE_URL = http_net;
	
	// 登陆
	public final static String CHECK_LOGIN = "checkLogin.do" ;
	/**
	 * Each endpoint constant is a bare relative name with no host and no leading slash, meant to
	 * follow BASE_URL.
	 */
	public final static String CHECK_UPDATE = "checkVersion.do" ;
	public final static String FEED_BACK = "insertFeedback.do" ;
	public final static String GET_MENU = "getMenu.do" ;
	public final static String GET_MANAGER = "getGljg.do" ;
	public final static String GET_CBFX = "getCbfx.do";
	public final static String GET_ZBQK= "getZbqk.do";
    //人员流动
	public final static String GET_TURNOVER= "getRyld.do";
	//学历结构
    public final static String GET_EDUCATION= "getJyjg.do";
    //性别结构
    public final static String GET_SEX= "getXbjg.do";
    public final static String XCZZDB= "getXclrzz.do";
    public final static String XCDB= "getXchy.do";
    public final static String XCDB_TYPE= "getXchyType.do";
    public final static String NBXN= "getNbgsxn.do";
    public final static String NBXN_TYPE= "getNbgsxnType.do";
    public final static String GET_CASH_FLOW="getZjldAll.do";
    //财务综合分析
    public final static String GET_COMPREHENSIVE="getCwzhfx.do";
    public final static String GET_Cjl="getCjl.do";
    public final static String GET_Yszk="getYszk.do";
    public final static String GET_CBFJ="getCbfj.do";
    public final static String GET_CBFJ_TYPE="getCbfjType.do";
    public final static String GET_Fyzh="getFyzh.do";
    public final static String GET_Fyyt="getFyyt.do";
    public final static String GET_YSZG="getZbqktype.do";
    public final static String GET_CBJK="getCbjk.do";
    public final static String GET_KHQW="getKhqw.do";
    public final static String GET_KhzhfxKhType="getKhzhfxKhType.do";
    public final static String GET_TAXATION="getShuiefei.do";
    public final static String GET_COST="getCost.do";
    //房产统计
    public final static String GET_HOUSE_STATICS="getHouseassetsAll.do";
    public final static String GET_DTLRJK="getDtlrjk.do";
    public final static String GET_DTLRREMARK="getDtlrRemark.do";
    public final static String GET_FIVETYPES = "getWzqkList.do";
    public final static String GET_GROUP_TREE = "getCorpTree.do" ;
    public final static String GET_JDTJ = "getProjectJd.do" ;
    public final static String GET_PROJECT = "getProjectTree.do";
    public final static String GET_TYPE = "getType.do";
     public final static String GET_GHZX = "getHtgh.do";
     public final static String GET_LBTJ=  "getHtClass.do";
     public final static String GET_LjzsYetai =  "getLjzsYetai.do";
     public final static String GET_AGE="getNljg.do";
     public final static String GET_QUOTATREE =  "getQuotaTree.do";
     //人员成本
     public final static String STAFF_COSTS =  "getRybz.do";
     public final static String GET_BUILDTARGET =  "getXmjzbzList.do";
     public final static String GET_BUILDSTAND =  "getTotalGhzbByProjectId.do";
     public final static String GET_COMMONTYPE =  "getCommonZbtype.do";
     public final static String GET_BUILDSTANDDETAIL =  "getGhzbDetailById.do";
     public final static String GET_NJH = "getNjh.do";
     
     public final static String GET_ZBJD = "getZbjd.do";
     public final static String GET_STAFFINFOLIST = "getStaffInfoList.do";
     public final static String GET_STAFFINFODETAIL ="getStaffInfoDetail.do";
     public final static String GET_ZBJE ="getZbje.do";
     
     /*预算*/
     public final static String GET_BUDGET_ENFORCE="getYszxAll.do";
     /*--------------------------------分割---------------------*/
     public final static String GET_CHANGE ="getBgtype.do";
     public final static String GET_YYTJ="getBgyy.do";
     public final static String GET_YYTJLX="getYyType.do";
     
	public final static String UPDATE_PHOTO = "update_resident_photo";
	
	public static final String GET_FINANCRATE = "getRateline.do";
	public static final String GET_FINANCIAL_CREDIT = "getJrdkqkAll.do";
	public static final String GET_STEADY = "getWdzk.do";
		
	public static final String GET_XMTXSM = "getImgList.do";
	public static final String GET_CJZQ = "getCjzq.do";
	
	public static final String GET_YEAR="getYear.do";

	
//------------------颜色包段------------------------基础包段------------------------------------------
	
	public static Integer[] bidcolor = {-14898979, -39398, -11415740};
	/**
	 * Fixed palettes of int values, read by index; reordering or shortening an array changes which
	 * value each index yields, and an index past the end throws.
	 */
	public static Integer[] situationColor = {-8487298, -11415740, -69120, -986895, -65536};
	public static Integer[] colors = {-917429, -39398, -280772, -11415740, -15107031, -16721746, -14898979, -10200104,
			-6736999, -12514968};
	public static Integer[] chcolor = {-14898979, -11415740, -280772, -39398, -917429};
	public static Integer[] taxaColor = {-917429, -2094582, -6278649, -5611264, -39398, -280772, -2035, -2885888,
			-12386514, -13059030, -15107031, -15335470, -16721746, -14898979, -10200104, -16449340, -12514968, -6736999,
			-524033, -22863, -1900578, -11415740, -12514968};

	/**
	 * This and the similar String fields below are key names, not data; the same string must be
	 * used for writing and reading the stored value.
	 */
	public static String UPDATE_TIME = "update_time";
	
/*-----------------缓存包段-----------------------------------------------------------------*/

	public static String NEED_SHOW = "need_show";
	// 数据库名称
	public static String DB_NAME = "RzBI";
	/**
	 * Starts and ends with a slash because SdCard() returns a path with no trailing slash;
	 * BasePath is simply the two strings joined.
	 */
	public static String root = "/.Rz_Bi/";
	/**
	 * Returns the external storage directory when its state is MEDIA_MOUNTED, otherwise the app's
	 * fixed internal data directory, so cached files still have a location without external
	 * storage.
	 */
	public static String SdCard() {
		String sdstatus = Environment.getExternalStorageState();
		String filePath = "";
		if (sdstatus.equals(Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = "/data/data/com.rz.business";
		}
		return filePath;
	}

	/**
	 * Static fields initialise in textual order, so root must stay declared above this line or
	 * BasePath would contain "null". For example, with storage at /storage/emulated/0 this is
	 * /storage/emulated/0/.Rz_Bi/ and CachePath adds cache/.
	 */
	public static final String BasePath = SdCard() + root ;
	public static final String CachePath = BasePath + "cache/";
	public static final String ImageCachePath = CachePath + "ImageCache/";
	public static final String UPLOAD_IMAGE_PATH = ImageCachePath
			+ "chatImage/";
	public static final String VoiceCachePath = CachePath + "VoiceCache/";

	/**
	 * Six consecutive distinct codes, 1000 to 1005; keep them unique so a receiver can tell which
	 * selection finished.
	 */
	public static int DONE_COMPANY = 1000;
	public static int DONE_PROJECT = 1001;
	public static int DONE_SUBJECT = 1002;
	public static int DONE_TIMES = 1003;
	public static int DONE_MONTH = 1004;
	public static int DONE_INDICTOR = 1005;


	public static int max_count = 10;
	
/*------------------SharedPrefences包段-----------------------------------------------------------------*/
	public static String ONOFF = "OnOff";
	public static String COMPANY = "company";
	public static String MENU = "menu";
	// 应用的URL
	public static String HOST = "base_url";
	/**
	 * Defaults of 480 by 800 until overwritten with real values.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static String APPICON = "AppIcon";
	/**
	 * Starts empty and is shared by all readers until something assigns it.
	 */
	public static String UserId = "";
	public static boolean isAll = true;
	public static String LOGINOUT = "cancel_user";
	
}
