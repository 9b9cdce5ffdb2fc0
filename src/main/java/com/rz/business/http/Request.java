/*
 * Wraps the app's server calls. Each public request method builds a HashMap of parameters and, in
 * most of them, stamps the current user id from getUserId. List arguments are copied into
 * JSONArray values. The map, an endpoint name and a DataParse callback then go to a new
 * HttpRequestProvider, and the callback passes the result string to the shared HttpActionListener
 * under the caller's actionName, so one listener can tell concurrent requests apart by that key.
 * getUserId caches the id in Globe.UserId after its first successful database read. The upload
 * overloads skip HttpRequestProvider and post a multipart form through AsyncHttpClient, reporting
 * success, error and finish to the listener themselves.
 */
package com.rz.business.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rz.business.db.DbUtil;
import com.rz.business.listener.DataParse;
import com.rz.business.listener.HttpActionListener;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.vo.UserInfoVo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Http请求包装类
 */
public class Request {
	/**
	 * 上下文环境
	 */
	private Context mContext = null;
	
	/**
	 * Receives every callback from every request this instance starts; requests are told apart
	 * only by the actionName each callback carries.
	 */
	private HttpActionListener mListener = null;
	
	/**
	 * Both references are kept for the object's life with no null check. mListener must be
	 * non-null by the time any result arrives, because every callback calls it directly. mContext
	 * is needed for the version lookup, the database read in getUserId and the upload failure
	 * toast.
	 */
	public Request(Context context, HttpActionListener listener) {
		mContext = context;
		mListener = listener;
	}
	
	/**
	 * 检查版本更新
	 * @param actionName
	 */
	public void chekUpdateRequest(final String actionName) {
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		// The app's version name gets a "v" prefix, so a version name of "2.1" is sent as "v2.1".
		params.put("version","v"+BaseUtils.getVersionName(mContext));
		// A new provider is built for each call and never stored, so several requests from one
		// Request object can be in flight at once.
		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "checkVersion.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				 // The result string is passed on exactly as received; any parsing is left to the
				 // listener.
				 mListener.handleActionSuccess(actionName, result);
			}
		});
	}
	
	/**
	 * 企业盈利概要接口
	 * @param actionName
	 * @param company
	 */
	public void profitRequest(final String actionName, final JSONArray company) {
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		// getUserId can return null when no user has been stored locally; HashMap accepts the
		// null, so the key is still present.
		params.put("login_user_id", getUserId());
		// The caller's JSONArray is put into the map as the same object; it is not copied.
		params.put("corps", company);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getXclrzz.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				 mListener.handleActionSuccess(actionName, result);
			}
		});
	}
	
	/**
	 * 获得可查看的公司列表
	 * @param actionName
	 */
	public void getTreeRequest(final String actionName,final String type,final String userType,final String flag) {
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());
		params.put("type", type);
		// The userType argument goes out under the key "useType", so the server-side name and the
		// parameter name differ.
		params.put("useType", userType);
		
		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getCorpTree.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				 // flag is never sent to the server. It only comes back through the three-argument
				 // handleActionSuccess, so the caller can tell which of several tree requests
				 // produced this answer.
				 mListener.handleActionSuccess(actionName, result,flag);
			}
		});
	}
	
	/**
	 * 获得可查看的公司列表
	 * @param actionName
	 */
	public void getTreeRequest(final String actionName) {
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		// Unlike the four-argument overload, this one sends only the user id, with no type or
		// useType.
		params.put("login_user_id", getUserId());
		
		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getCorpTree.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				 mListener.handleActionSuccess(actionName, result);
			}
		});
	}
	
	  /**
	   * 登陆接口
	   * @param actionName
	   * @param Name
	   * @param password
	   */
    public void loginRequest(final String actionName, final String Name,final String password) {
    	// No login_user_id is added here; the map holds only the two credentials given.
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
   	
    	// The name is sent under "login_name" and the password as given, with no hashing in this
    	// method.
    	params.put("login_name", Name);
    	params.put("password", password);

        HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "checkLogin.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }

    /**
     * 注销接口
     * @param actionName
     */
    public void loginOutRequest(final String actionName) {
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数

    	// The parameter map is left empty.
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
    	// The endpoint comes from the Globe.LOGINOUT constant instead of a literal like the other
    	// requests.
    	client.send(params, Globe.LOGINOUT, new DataParse() {
    		@Override
    		public void onParse(String result) throws Exception {
    			mListener.handleActionSuccess(actionName, result);
    		}
    	});
    }
    
    /**
     * 提交反馈接口
     */
    public void feedbackRequest(Map<String, Object> params, final String actionName) {
    	// The caller's own map is modified: login_user_id is added, or replaced if the key already
    	// exists. The map must be non-null and mutable; an unmodifiable map would throw
    	// UnsupportedOperationException here.
    	params.put("login_user_id", getUserId());
        HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "insertFeedback.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 人员成本构成
     * @param actionName
     * @param time
     * @param company
     */
    public void staffCostsRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// time is sent under the key "year". All seven HR structure requests from here to
    	// turnOverRequest share the same "login_user_id", "year" and "corps" keys.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        // Same parameter shape as the sibling structure requests; only the endpoint "getRybz.do"
        // differs.
        client.send(params, "getRybz.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 性别结构
     * @param actionName
     * @param time
     * @param company
     */
    public void sexStructureRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Same "year" and "corps" pair as staffCostsRequest, sent to the gender-structure
    	// endpoint.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        // Answers reach the listener under the caller's actionName, so reusing one name for two
        // structure requests would make their results indistinguishable.
        client.send(params, "getXbjg.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 年龄结构
     * @param actionName
     * @param time
     * @param company
     */
    public void ageStructureRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Age-structure variant of the same year-plus-companies query.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getNljg.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 学历结构
     * @param actionName
     * @param time
     * @param company
     */
    public void eduStructureRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Education-structure variant; the parameters match the sibling requests exactly.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getJyjg.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 稳定性结构
     * @param actionName
     * @param time
     * @param company
     */
    public void steadyStructureRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Stability variant; only the endpoint changes.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getWdzk.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 管理力量
     * @param actionName
     * @param time
     * @param company
     */
    public void managerRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Management-strength variant of the same parameter set.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getGljg.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 人员流动
     * @param actionName
     * @param time
     * @param company
     */
    public void turnOverRequest(final String actionName,String time,final JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    
    	params.put("login_user_id", getUserId());
    	// Turnover variant; the company list is passed through uncopied like the others.
    	params.put("year", time);
    	params.put("corps", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getRyld.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 人员列表
     * @param actionName
     * @param name
     * @param start
     */
    public void staffInfoListRequest(final String actionName , String name ,int start){
        Map<String, Object> params = new HashMap<String, Object>(); // 参数

        params.put("login_user_id", getUserId());
        params.put("name",name);
        // start is an int, so it is autoboxed to Integer in the map.
        params.put("start",start);
        // The page size comes from the shared constant Globe.max_count instead of a caller
        // argument.
        params.put("max", Globe.max_count);
        // An explicit null under "corps" is stored in the map; HashMap allows null values, so the
        // key exists with no value.
        params.put("corps", null);
        
        HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getStaffInfoList.do", new DataParse() {
	          @Override
	            public void onParse(String result) throws Exception {
	                 mListener.handleActionSuccess(actionName, result);
	            }
	       });
    }
    
    /**
     * 人员信息详情
     * @param actionName
     * @param id
     */
    public void staffInfoDetailRequest(final String actionName , String id){
    	  Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	  
    	  params.put("login_user_id", getUserId());
          // The staff id is forwarded as given, with no emptiness check.
          params.put("id", id);
       	
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getStaffInfoDetail.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }
    
    /**
     * 功能菜单
     * @param actionName
     */
    public void getMenuRequest(final String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	  
    	  // Only the user id is sent; the menu returned is whatever the server chooses for that
    	  // user.
    	  params.put("login_user_id", getUserId());
       	
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getMenu.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }

    /**
     * 获取年份条
     * @param actionName
     */
    public void getYearRequest(final String actionName){
    	// Neither a user id nor any other parameter is added.
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
         client.send(params, "getYear.do", new DataParse() {
	          @Override
	            public void onParse(String result) throws Exception {
	                 mListener.handleActionSuccess(actionName, result);
	            }
	       });
    	
    }
    
    /**
     * 获取项目列表
     * @param actionName
     */
    public void getProjectRequest(final String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	  
    	  params.put("login_user_id", getUserId());
    	  // Writes the user id to logcat under the tag "USERID" before the request is sent,
    	  // calling getUserId a second time.
    	  Log.d("USERID", getUserId());
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getProjectTree.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }
    
    /**
     * 成本预警
     * @param actionName
     * @param project
     */
    public void costWarningRequest(final String actionName ,List<String> project){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      // The project ids are copied in list order into a JSONArray. For example, ["p1","p2"]
  	      // becomes a two-element array, and an empty list yields an empty array. A null list
  	      // throws NullPointerException at size() before anything is sent.
  	      JSONArray array = new JSONArray();
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      // The key is "project_list", unlike "corps" and "corp_list" used by the company-based
  	      // requests.
  	      params.put("project_list", array);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getCbjk.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     *合同规划
     * @param actionName
     * @param project
     */
    public void contractProgramRequest(final String actionName ,List<String> project){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      JSONArray array = new JSONArray();
  	      // Same list-to-JSONArray copy as costWarningRequest; element order is kept.
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      params.put("project_list", array);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getHtgh.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 // Results are forwarded under actionName, as with every other request in the
  	                 // class.
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 成本分解
     * @param actionName
     * @param project
     */
    public void costAnalysRequest(final String actionName ,List<String> project,String type){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      // type is forwarded as a plain string next to the project array.
  	      params.put("type",type);
  	      JSONArray array = new JSONArray();
  	      // Order-preserving copy of the project ids into the array sent as "project_list".
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      params.put("project_list", array);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getCbfj.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 获得分析列表
     * @param actionName
     */
    public void analysSubjectsRequest(final String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      // Only the user id is sent; the list of analysis subjects comes back from
  	      // "getCbfjType.do".
  	      params.put("login_user_id", getUserId());
  	
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getCbfjType.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 合同分布
     * @param actionName
     * @param project
     */
    public void kindStaticsRequest(final String actionName ,List<String> project){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      JSONArray array = new JSONArray();
  	      // Same order-preserving copy; duplicate ids in the list are kept as duplicates in the
  	      // array.
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      params.put("project_list", array);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getHtClass.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 变更构成
     * @param actionName
     * @param project
     */
    public void changeRequest(final String actionName ,List<String> project,String type){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      // type selects the kind of change breakdown and is forwarded unvalidated.
  	      params.put("type",type);
  	      JSONArray array = new JSONArray();
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      params.put("project_list", array);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getBgtype.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 变更变更分类
     * @param actionName
     */
    public void changeSubjectsRequest(final String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      // Carries only the user id.
  	      params.put("login_user_id", getUserId());
  	
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getType.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }
    
    /**
     * 成本预警科目选择
     * @param actionName
     */
    public void getSubjectRequest(final String actionName ){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      // Carries only the user id; the returned subjects are meant to be fed back as the cost
  	      // list of costSegregationRequest.
  	      params.put("login_user_id", getUserId());
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getCost.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 成本分析
     * @param actionName
     * @param project
     * @param parms
     */
    public void costSegregationRequest(final String actionName,List<String> project,List<String> parms,String type ){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
  	  
  	      params.put("login_user_id", getUserId());
  	      JSONArray array = new JSONArray();
  	      // The first copy turns project ids into "project_list".
  	      for(int i = 0; i <project.size(); i++){
  	    	  array.put(project.get(i));
  	      }
  	      params.put("project_list", array);
  	      // The type argument is sent under "month_num", not "type".
  	      params.put("month_num", type);
  	      
  	    JSONArray array1 = new JSONArray();
	      // A second array copies the selected cost subjects. For example, projects ["a"] and
	      // parms ["x","y"] give project_list ["a"] and cost_list ["x","y"]; either list being
	      // null throws before the request is made.
	      for(int i = 0; i <parms.size(); i++){
	    	  array1.put(parms.get(i));
	      }
	      params.put("cost_list", array1);
  	      
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getCbfx.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    	
    }
    
    /**
     * 资金流动
     * @param actionName
     */
    public void cashFlowRequest(final String actionName,String star,String end,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// The range keys here are "star" and "end"; taxaTionRequest sends a similar pair as
    	// "start_date" and "end_date".
    	params.put("star", star);
    	params.put("end", end);
    	// Finance requests from here on use the key "corp_list" for the company array, where the
    	// HR requests use "corps".
    	params.put("corp_list", company);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getZjldAll.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 预算执行
     * @param actionName
     * @param month
     * @param company
     */
    public void budgetEnforceRequest(final String actionName,String month,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// month is sent as an opaque string; no format is checked here.
    	params.put("month", month);
    	params.put("corp_list", company);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getYszxAll.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 金融贷款情况
     * @param actionName
     * @param company
     */
    public void financialCreditRequest(final String actionName,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// Only the user id and the company array are sent.
    	params.put("corp_list", company);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getJrdkqkAll.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 房产统计
     * @param actionName
     * @param company
     */
    public void houseStaticsRequest(final String actionName,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// Same two-parameter shape as financialCreditRequest, sent to the housing statistics
    	// endpoint.
    	params.put("corp_list", company);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getHouseassetsAll.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 税费统计
     * @param actionName
     * @param company
     */
    public void taxaTionRequest(final String actionName,String star,String end,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// The star and end arguments are renamed to "start_date" and "end_date" in the request.
    	params.put("start_date", star);
    	params.put("end_date", end);
    	params.put("corp_list", company);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getShuiefei.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 财务综合分析
     * @param actionName
     * @param company
     */
    public void compreHenSiveRequest(final String actionName,String month,String type,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	params.put("month", month);
    	params.put("corp_list", company);
    	// type is added after corp_list; HashMap order has no effect on what is sent.
    	params.put("type", type);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getCwzhfx.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 指标树
     * @param actionName
     */
    public void quotaTreeRequest(final String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	// Only the user id is sent.
    	params.put("login_user_id", getUserId());
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getQuotaTree.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 费率分析
     * @param actionName
     * @param quota_id
     * @param company
     */
    public void financeRateRequest(final String actionName,String quota_id,JSONArray company){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// quota_id is passed through as given.
    	params.put("quota_id", quota_id);
    	params.put("corp_list", company);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getRateline.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 获得进度情况
     * @param actionName
     * @param list
     */
    public void getPgetDtlrjk(final String actionName,List<String>  list){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// Only the first list element is used and the rest are ignored. An empty list throws
    	// IndexOutOfBoundsException before any request is made.
    	params.put("project_id", list.get(0));
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getDtlrjk.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 获得日志备注
     * @param actionName
     * @param list
     */
    public void getDtlrRemark(final String actionName,List<String>  list,String id){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// Like getPgetDtlrjk, only the first project id is read from the list.
    	params.put("project_id", list.get(0));
    	// The extra id narrows the remark lookup and is sent unvalidated.
    	params.put("id",id);

    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getDtlrRemark.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 建筑面积
     * @param actionName
     * @param list
     */
    public void getTrCircle(final String actionName,List<String>  list,String type){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// type is sent as given, next to the project array built below.
    	params.put("type",type);
    	
    	JSONArray array = new JSONArray();
	      // Order-preserving copy of the project ids into "project_list".
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getCjzq.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 获得客户欠款
     * @param actionName
     * @param list
     * @param type
     */
    public void getKHQW(final String actionName,List<String>  list,String type){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// The type argument travels under the key "khType" for this endpoint.
    	params.put("khType",type);
    	
    	JSONArray array = new JSONArray();
	      // Same list-to-array copy as the other project requests.
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getKhqw.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 费用占比分析
     * @param actionName
     * @param list
     * @param yetai
     * @param fyType
     */
    public void getFYZH(final String actionName,List<String>  list,String yetai,String fyType,String searchType){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	params.put("login_user_id", getUserId());
    	// fyType, yetai and searchType are sent as given. searchType is the only extra compared
    	// with getFYYT.
    	params.put("fyType",fyType);
    	params.put("yetai", yetai);
    	params.put("searchType",searchType);
    	JSONArray array = new JSONArray();
	      // The project list is copied in order; an empty list sends an empty array.
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getFyzh.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 费用走势分析
     * @param actionName
     * @param list
     * @param yetai
     * @param fyType
     */
    public void getFYYT(final String actionName,List<String>  list,String yetai,String fyType){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	params.put("login_user_id", getUserId());
    	// Same parameters as getFYZH minus searchType, sent to "getFyyt.do".
    	params.put("fyType",fyType);
    	params.put("yetai", yetai);
  
    	JSONArray array = new JSONArray();
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getFyyt.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 应收账款
     * @param actionName
     * @param list
     * @param type
     */
    public void getYszk(final String actionName,List<String>  list,String type){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	params.put("login_user_id", getUserId());
    	// type is forwarded as a plain string.
    	params.put("type",type);
    	JSONArray array = new JSONArray();
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getYszk.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 成交率
     * @param actionName
     * @param list
     * @param star
     * @param end
     */
    public void getCjl(final String actionName,List<String>  list,String star,String end){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
    	params.put("login_user_id", getUserId());
    	// The range uses the keys "star" and "end", the same as cashFlowRequest.
    	params.put("star", star);
    	params.put("end", end);
    	JSONArray array = new JSONArray();
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
    	HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getCjl.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }
    
    /**
     * 获得选项
     * @param actionName
     */
    public void getNjh(final String actionName,List<String>  list,String type,String yetai){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	  
    	  params.put("login_user_id", getUserId());
    	  // type and yetai are both forwarded as given.
    	  params.put("type", type);
    	  params.put("yetai", yetai);
    	  JSONArray array = new JSONArray();
	      for(int i = 0; i <list.size(); i++){
	    	  array.put(list.get(i));
	      }
	      params.put("project_list", array);
	      
	      // Logs the whole parameter map, including the user id and the array's JSON text, before
	      // sending.
	      LogUtil.i(params.toString());
	    
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getNjh.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }
    
    /**
     * 获取日志日期
     * @param actionName
     */
    public void getLjzsYetai(final String actionName){
    	// No user id is added here; the map stays empty.
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
          HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
          client.send(params, "getLjzsYetai.do", new DataParse() {
  	          @Override
  	            public void onParse(String result) throws Exception {
  	                 mListener.handleActionSuccess(actionName, result);
  	            }
  	       });
    }
    
    /**
     * 获得客户周期选项
     * @param actionName
     */
    public void getKhzhfxKhType(final String actionName){
    	// Empty parameter map; the server returns the options without knowing the user.
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	
        HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
        client.send(params, "getKhzhfxKhType.do", new DataParse() {
            @Override
            public void onParse(String result) throws Exception {
                 mListener.handleActionSuccess(actionName, result);
            }
        });
    }

    /**
     * 上传图片
     * @param file
     */
    public void upload(File file ,String actionName){
    	Map<String, Object> params = new HashMap<String, Object>(); // 参数
    	// The user id goes under "user_id" here, not "login_user_id" as elsewhere.
    	params.put("user_id", getUserId());
    	// actionName is both the path appended to Globe.BASE_URL and the key the listener
    	// callbacks carry. An actionName of "upload.do" therefore posts to BASE_URL followed by
    	// "upload.do" and reports back under "upload.do".
    	String url = Globe.BASE_URL +actionName;
    	upload(file,  params , url,actionName);
    }
    
    /**
     * Posts the file and the string form of each parameter as a multipart form to path. The
     * success, error and finish callbacks all go to mListener under actionName.
     */
    public void upload(File file ,Map<String, Object> params ,String path,final String actionName){
        RequestParams rp = new RequestParams();

       // params may be null, in which case only the file part is added.
       if(params != null) {
           Set<String> it =  params.keySet();
           for(String key :it) {
               // Each value is converted with toString. A null value throws NullPointerException
               // here, before the post is started.
               rp.put(key, params.get(key).toString());
           }
       }
        try {
            // If the file cannot be opened, the stack trace is printed and the post still goes
            // ahead without a "file" part.
            rp.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A new AsyncHttpClient is created for each upload, so no connection state is shared
        // between uploads.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Tpye", "multipart/form-data");

        // The post runs asynchronously and this method returns at once; results arrive only
        // through the handler below.
        client.post(path, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset. handleActionSuccess is
                // called before handleActionFinish, so the listener sees the data before the
                // finish signal.
                mListener.handleActionSuccess(actionName, new String(responseBody));
                mListener.handleActionFinish(actionName, "");
            }

            @Override
            public void onStart() {
                // No extra work at start; it only defers to the library's default.
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure with a response body is reported as an action error with an empty
                // message. A failure without one shows only a toast, and handleActionError is not
                // called.
                if(responseBody != null) {
                    mListener.handleActionError(actionName, "");
                }else{
                    Toast.makeText(mContext , "图片上传失败,请稍后再试",Toast.LENGTH_SHORT).show();
                }
                // The finish callback runs after both failure branches, so the listener can close
                // progress UI either way.
                mListener.handleActionFinish(actionName, "");
            }
        });
    }
    
    /**
     * 获得id
     * @return
     */
    private String getUserId(){
    	// Stays null when no cached id exists and the database yields none.
    	String id = null;
    	// TextUtils.isEmpty treats null and "" alike, so both trigger the database lookup.
    	if(TextUtils.isEmpty(Globe.UserId)){
			try {
				// Reads the first UserInfoVo row from the local database; which row is first is up
				// to DbUtil's query.
				UserInfoVo vo = DbUtil.get(mContext).findFirst(UserInfoVo.class);
				if(vo != null){
					id = vo.getUser_id();
					// The id is cached in the global Globe.UserId. If the stored id is itself
					// empty, the cache stays empty and the next call queries the database again.
					Globe.UserId = id;
				}
			} catch (DbException e) {
				// A database error is printed and swallowed, and the method returns null.
				e.printStackTrace();
			}
    	}else{
    		// Uses the cached value and skips the database entirely.
    		id = Globe.UserId;
    	}
    	
    	// The returned id may be null; callers put it into their maps without checking.
    	return id;
    }

	/**
	 * 行成毁誉榜
	 * @param actionName
	 * @param type
	 * @param company
     */
    public void hydbRequest(final String actionName ,String type,final JSONArray company){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		// Sends "corps" and "type" together, the same key names used by nbxnRequest.
		params.put("login_user_id", getUserId());
		params.put("corps", company);
		// type is usually one of the values returned by hydbTypeRequest, but it is sent unchecked.
		params.put("type", type);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getXchy.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 获取行成毁誉榜类型
	 * @param actionName
     */
	public void hydbTypeRequest(final String actionName){
		// Empty parameter map with no user id.
		Map<String,Object> params = new HashMap<String, Object>();

		HttpRequestProvider client = new HttpRequestProvider(mContext,mListener,actionName);
		client.send(params, "getXchyType.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName,result);
			}
		});
	}

	/**
	 * 投标次数
	 * @param actionName
	 * @param project
     */
	public void biddingNumRequest(final String actionName , List<String> project){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		// Order-preserving copy of the project ids into the array sent as "project_list".
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getZbje.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 中标情况
	 * @param actionName
	 * @param project
	 * @param types
     */
	public void biddingSituationRequest(final String actionName , List<String> project, List<String> types,int type){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		// Two arrays are built: project ids as "project_list" and the bid types as "zb_type_list",
		// each in list order.
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);

		JSONArray array1 = new JSONArray();
		// Bid types are copied the same way; an empty types list sends an empty array.
		for(int i = 0; i <types.size(); i++){
			array1.put(types.get(i));
		}
		params.put("zb_type_list", array1);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		// type goes in after the provider is created but before send is called, so it is part of
		// the map handed to send.
		params.put("type",type);
		client.send(params, "getZbqk.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 获取五证情况
	 * @param actionName
	 * @param project
     */
	public void fiveTypesRequest(final String actionName,List<String> project){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);
		// The page is fixed at "star" 1 with "max" 10; callers cannot page further through this
		// method.
		params.put("star",1);
		params.put("max",10);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getWzqkList.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 中标进度
	 * @param actionName
	 * @param project
	 * @param types
     */
	public void biddingProRequest(final String actionName , List<String> project, List<String> types,int start,int end){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);

		JSONArray array1 = new JSONArray();
		for(int i = 0; i <types.size(); i++){
			array1.put(types.get(i));
		}
		params.put("zb_type_list", array1);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		// start is sent as "star" and end as "max". The end argument therefore travels under the
		// "max" key, for example start 1 and end 20 give star=1, max=20.
		params.put("star",start);
		params.put("max",end);
		client.send(params, "getZbjd.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 获取分公司指标
	 * @param actionName
	 * @param project
     */
	public void buildTargetRequest(final String actionName , List<String> project){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		for(int i = 0; i <project.size(); i++){
			// Order-preserving copy of the project ids into "project_list".
			array.put(project.get(i));
		}
		params.put("project_list", array);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getXmjzbzList.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 项目达标情况
	 * @param actionName
	 * @param project
     */
	public void projectImageRequest(final String actionName , List<String> project){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);
		// The same fixed first page of 10 as fiveTypesRequest.
		params.put("star",1);
		params.put("max",10);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getImgList.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 获得新常态数值类型列表
	 * @param actionName
     */
	public void nbxnTypeRequest(final String actionName){
		// No user id is sent; this only fetches the type options that nbxnRequest's type argument
		// is chosen from.
		Map<String,Object> params = new HashMap<String, Object>();

		HttpRequestProvider client = new HttpRequestProvider(mContext,mListener,actionName);
		client.send(params, "getNbgsxnType.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName,result);
			}
		});
	}


	/**
	 * 新常态
	 * @param actionName
	 * @param type
	 * @param company
     */
	public void nbxnRequest(final String actionName , String type,final JSONArray company){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());
		params.put("corps", company);
		// type and corps together select which figures are returned for the given companies.
		params.put("type", type);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getNbgsxn.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 项目建造指标
	 * @param actionName
	 * @param project
     */
	public void buildStandRequest(final String actionName , List<String> project){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());

		JSONArray array = new JSONArray();
		// Order-preserving copy of the project ids sent as "project_list".
		for(int i = 0; i <project.size(); i++){
			array.put(project.get(i));
		}
		params.put("project_list", array);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getTotalGhzbByProjectId.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}

	/**
	 * 项目建造指标详情
	 * @param actionName
	 * @param id
     */
	public void buildStandDetailRequest(final String actionName , String id){
		Map<String, Object> params = new HashMap<String, Object>(); // 参数

		params.put("login_user_id", getUserId());
		// id is forwarded as given to fetch a single indicator record.
		params.put("id",id);

		HttpRequestProvider client = new HttpRequestProvider(mContext, mListener, actionName);
		client.send(params, "getGhzbDetailById.do", new DataParse() {
			@Override
			public void onParse(String result) throws Exception {
				mListener.handleActionSuccess(actionName, result);
			}
		});
	}
}
