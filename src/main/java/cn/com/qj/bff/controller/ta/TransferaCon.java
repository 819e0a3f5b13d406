/*
 * Exposes the transfer endpoints under /web/ta/Transfera. They create transfers from the logged-in
 * account, with or without a pay password, move them through review and execution states, list
 * transfers and their recipient rows, and store a rebate-proportion setting. Every create endpoint
 * first runs save or savePlat, which parse the JSON body into a TaTransferaDomain, find the
 * sender's outer fund account, check its balance against the total and fill each recipient row;
 * TaTransferaService receives the domain only when that bean reports success. The password
 * endpoints call userService.queryCheckPaywd before any of this, and the state endpoints pass
 * integer state pairs to updateTransferaStateByCode.
 */
package cn.com.qj.bff.controller.ta;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.ta.TaTransferaDomain;
import cn.com.qj.bff.domain.ta.TaTransferaListDomain;
import cn.com.qj.bff.domain.ta.TaTransferaListReDomain;
import cn.com.qj.bff.domain.ta.TaTransferaReDomain;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.org.OrgEmployeeService;
import cn.com.qj.bff.service.pte.PtePtfchannelService;
import cn.com.qj.bff.service.ta.TaTransferaService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.vd.VdFaccountService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>Description: 转账服务</p>
 *
 */

@Controller
@RequestMapping(value = "/web/ta/Transfera", name = "转账服务")
public class TransferaCon extends SpringmvcController {
	/**
	 * Prefix for log keys and error codes; each method appends its own suffix, such as
	 * ".saveTransferaOne" or ".saveTransfera.FaccountOuterlist".
	 */
	private static String CODE = "ta.Transfera.con";

	@Override
	protected String getContext() {
		return "Transfera";
	}
	
	/**
	 * Checks pay passwords, finds users by phone through queryUserPage, and loads user info by
	 * code for senders and recipients.
	 */
	@Autowired
	private UserService userService;
	
	/**
	 * Only save uses it, to confirm that a recipient given by phone is listed as an employee of
	 * the sending company.
	 */
	@Autowired
	private OrgEmployeeService orgEmployeeService;
	
	/**
	 * Returns outer fund accounts for a user code, an account type such as "101" or "201", and a
	 * tenant. Callers always take the first element of the list.
	 */
	@Autowired
	private VdFaccountService vdFaccountService;

	/**
	 * Persists transfers, changes their states, lists transfers and recipient rows, and sends the
	 * transfer message after execution.
	 */
	@Autowired
	private TaTransferaService taTransferaService;
	@Autowired
	private PtePtfchannelService ptePtfchannelService;
	/**
	 * Reads and writes the rebate-proportion flag setting used by rebateSettings and
	 * detailsOfRebate.
	 */
	@Autowired
	private DdFalgSettingService ddFalgSettingService;

	/**
	 * Builds a sample request body and prints it as JSON. The total is 3, split into two recipient
	 * rows of 2 and 1 that are keyed by phone. This is the shape that the save endpoints parse
	 * back from paramStr.
	 */
	public static void main(String[] args){
		TaTransferaDomain taTransferaDomain = new TaTransferaDomain();
		taTransferaDomain.setTransferaMoney(new BigDecimal("3"));
		taTransferaDomain.setTransferaName("国庆福利");
		taTransferaDomain.setTransferaType("05");
		taTransferaDomain.setFaccountId("20010010011002100000019101101010");
		taTransferaDomain.setUserinfoCode("10021000000191");
		taTransferaDomain.setUserinfoName("10021000000191-1");
		taTransferaDomain.setFundType("01");
		List<TaTransferaListDomain> taTransferaListDomainList = new ArrayList<>();
		taTransferaDomain.setTaTransferaListDomainList(taTransferaListDomainList);
		TaTransferaListDomain taTransferaListDomain = new TaTransferaListDomain();
		taTransferaListDomain.setPhone("13800000001");
		taTransferaListDomain.setTransferaListMoney(new BigDecimal("2"));
		TaTransferaListDomain taTransferaListDomain1 = new TaTransferaListDomain();
		taTransferaListDomain1.setPhone("13800000002");
		taTransferaListDomain1.setTransferaListMoney(new BigDecimal("1"));
		taTransferaListDomainList.add(taTransferaListDomain);
		taTransferaListDomainList.add(taTransferaListDomain1);
		// The normal binder is the same one that save and savePlat use to read paramStr, so the
		// printed text can be posted to those endpoints as it is.
		String str = JsonUtil.buildNormalBinder().toJson(taTransferaDomain);
		System.out.println(str);
	}
	
	/**
	 * 打赏
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransferaReward.json", name = "打赏转账")
	@ResponseBody
	public HtmlJsonReBean saveTransferaReward(HttpServletRequest request, String paramStr, String paywd) {
		// Rejects an empty body before any session or password work. An ERRORCODE bean with the
		// text "null" is this class's common reply to missing input.
		if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveTransferaReward", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
		// A blank password fails at once with a method-specific code, and no password lookup is
		// made.
		if (StringUtils.isBlank(paywd)) {
			return new HtmlJsonReBean( CODE + ".saveTransferaReward.paywd", "密码为空");
		}
		// The sender is taken from this session, so an anonymous call stops here with the shared
		// ".paymentCommit.userSession" code.
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".saveTransferaReward.userSession","userSession is null");
			return new HtmlJsonReBean(CODE+".paymentCommit.userSession","数据为空");
		}
		
		// The check is scoped by user code, tenant and app code. The reply map carries a Boolean
		// under "flag" and a text under "message", and both are read below.
		Map<String, Object> map = userService.queryCheckPaywd(userSession.getUserCode(), getTenantCode(request), paywd, getProappCode(request));
		// flag=true 密码正确,否则不正确
		if (null != map && (Boolean) map.get("flag")) {
			// Reward transfers use type "07", fund type "01" and mode "0".
			// queryTransferaListRewardOut and queryTransferaListRewardIn filter on the same "07".
			// save only checks the request and fills the domain; nothing is written until the
			// success branch below.
			HtmlJsonReBean returnBean = save(request, paramStr, "07", "01", "0");
			if (null != returnBean && returnBean.isSuccess()) {
				// On success, save puts the filled TaTransferaDomain into dataObj, so this cast
				// holds. On failure, the error bean is passed back to the client unchanged.
				TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
				// Every password-checked endpoint persists through saveTransferaOne. The endpoints
				// without a password use saveTransfera instead.
				return taTransferaService.saveTransferaOne(taTransferaDomain);
			} else {
				return returnBean;
			}
		}
		// A null reply gives the fixed "wrong password" text. Otherwise the service's own message
		// is returned, so a failed check is explained by the user service.
		String msg = null == map ? "密码不正确" : (String) map.get("message");
		return new HtmlJsonReBean( CODE + ".saveTransferaByPasswd.paywd", msg);
	}
	
	/**
	 * 一步转账
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransferaOne.json", name = "一步转账")
	@ResponseBody
	public HtmlJsonReBean saveTransferaOne(HttpServletRequest request, String paramStr, String paywd) {
		// Same guards and password check as saveTransferaReward. Only the type and mode passed to
		// save differ.
		if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveTransferaOne", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
		if (StringUtils.isBlank(paywd)) {
			return new HtmlJsonReBean( CODE + ".saveTransferaOne.paywd", "密码为空");
		}
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".saveTransferaOne.userSession","userSession is null");
			return new HtmlJsonReBean(CODE+".paymentCommit.userSession","数据为空");
		}
		
		Map<String, Object> map = userService.queryCheckPaywd(userSession.getUserCode(), getTenantCode(request), paywd, getProappCode(request));
		// flag=true 密码正确,否则不正确
		if (null != map && (Boolean) map.get("flag")) {
			// One-step transfer: type "04", fund type "01" and mode "1". saveTransferaOneBus uses
			// the same type with mode "0", and the mode decides whether queryTransferaBusPage
			// lists the record.
			HtmlJsonReBean returnBean = save(request, paramStr, "04", "01", "1");
			if (null != returnBean && returnBean.isSuccess()) {
				TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
				return taTransferaService.saveTransferaOne(taTransferaDomain);
			} else {
				return returnBean;
			}
		}
		String msg = null == map ? "密码不正确" : (String) map.get("message");
		return new HtmlJsonReBean( CODE + ".saveTransferaByPasswd.paywd", msg);
	}

	/**
	 * 当前用户转给别人，需要输入密码
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransferaByPasswd.json", name = "增加转账服务，当前用户转给别人，需要输入密码")
	@ResponseBody
	public HtmlJsonReBean saveTransferaByPasswd(HttpServletRequest request, String paramStr, String paywd) {
		// Same flow as the other password endpoints, except that the session is checked before the
		// password.
		if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveTransferaByPasswd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".saveTransferaByPasswd.userSession","userSession is null");
			return new HtmlJsonReBean(CODE+".paymentCommit.userSession","数据为空");
		}
		if (StringUtils.isBlank(paywd)) {
			return new HtmlJsonReBean( CODE + ".saveTransferaByPasswd.paywd", "密码为空");
		}
		Map<String, Object> map = userService.queryCheckPaywd(userSession.getUserCode(), getTenantCode(request), paywd, getProappCode(request));
		// flag=true 密码正确,否则不正确
		if (null != map && (Boolean) map.get("flag")) {
			// Type "05" and mode "0". "05" is also the type that saveTransfera and
			// saveTransferaCompany fill in when the request names none.
			HtmlJsonReBean returnBean = save(request, paramStr, "05", "01", "0");
			if (null != returnBean && returnBean.isSuccess()) {
				TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
				return taTransferaService.saveTransferaOne(taTransferaDomain);
			} else {
				return returnBean;
			}
		}
		String msg = null == map ? "密码不正确" : (String) map.get("message");
		return new HtmlJsonReBean( CODE + ".saveTransferaByPasswd.paywd", msg);
	}
	
	/**
	 * 描述:查询转账列表-公司端
	 */
	@RequestMapping(value = "queryTransferaPageGS.json", name = "查询转账服务分页列表-公司端")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageGS(HttpServletRequest request) {
		// The order and fuzzy flags are added only when assemMapParam returns a map. They ask the
		// service for ordered results with fuzzy matching.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		UserSession userSession = getUserSession(request);
		if (null != userSession) {
			// Limits the list to transfers whose sender is the session's user Pcode. Without a
			// session no sender filter is added.
			map.put("userinfoCode", userSession.getUserPcode());
		}
		return taTransferaService.queryTransferaPage(map);
	}

	/**
	 * 描述:查询审核转账列表-公司端
	 */
	@RequestMapping(value = "queryTransferaPageRevGS.json", name = "查询转账服务审核分页列表-公司端")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageRevGS(HttpServletRequest request,Integer dataState) {
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			// dataState comes from the request and is put into the map even when it is null. Its
			// value is left to the service query.
			map.put("dataState", dataState);
			map.put("order", true);
			map.put("fuzzy", true);
		}
		UserSession userSession = getUserSession(request);
		if (null != userSession) {
			map.put("userinfoCode", userSession.getUserPcode());
		}
		return taTransferaService.queryTransferaPage(map);
	}

	/**
	 * 增加转账服务，不需要输入密码
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransfera.json", name = "增加转账服务")
	@ResponseBody
	public HtmlJsonReBean saveTransfera(HttpServletRequest request,String paramStr) {
		// Create without a password. An empty body is rejected before the request map is built.
		if(StringUtils.isEmpty(paramStr)){
			logger.error(CODE + ".saveTransfera", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The request map is read only for transferaType. A missing type becomes "05", and the
		// value is passed to savePlat as a String.
		Map<String, Object> map = assemMapParam(request);
		if (null == map.get("transferaType")) {
			map.put("transferaType", "05");
		}
		// savePlat runs the same checks as save except the company-membership checks on recipients
		// given by phone. Fund type "01" and mode "1" are fixed here.
		HtmlJsonReBean returnBean = savePlat(request, paramStr, (String) map.get("transferaType"), "01", "1");
		if (null != returnBean && returnBean.isSuccess()) {
			TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
			// Persists through saveTransfera rather than saveTransferaOne, because no password was
			// checked on this path.
			return taTransferaService.saveTransfera(taTransferaDomain);
		} else {
			return returnBean;
		}
	}

	/**
	 * 增加转账服务，不需要输入密码 公司端
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransferaCompany.json", name = "增加转账服务(公司端)")
	@ResponseBody
	public HtmlJsonReBean saveTransferaCompany(HttpServletRequest request,String paramStr) {
		if(StringUtils.isEmpty(paramStr)){
			logger.error(CODE + ".saveTransfera", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		Map<String, Object> map = assemMapParam(request);
		if (null == map.get("transferaType")) {
			map.put("transferaType", "05");
		}
		// Same as saveTransfera, but it checks with save. Each recipient found by phone must be a
		// user whose parent code is the sender and an employee of the sender's company; otherwise
		// the whole request fails with the list of rejected phones.
		HtmlJsonReBean returnBean = save(request, paramStr, (String) map.get("transferaType"), "01", "1");
		if (null != returnBean && returnBean.isSuccess()) {
			TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
			return taTransferaService.saveTransfera(taTransferaDomain);
		} else {
			return returnBean;
		}
	}

	/**
	 * 转账
	 * @param request
	 * @param paramStr
	 * @param transferaType
	 * @param fundType
	 * @param transferaMode
	 * @return
	 */
	private HtmlJsonReBean save(HttpServletRequest request, String paramStr, String transferaType, String fundType, String transferaMode) {
		
		// Checks a transfer request and completes the domain, returning a success bean that holds
		// it or an error bean; it writes nothing. The steps run in a fixed order: parse, sender
		// account, balance, recipient list, sender name, session and request fields, then each
		// recipient. Any failed lookup returns at once, while recipients that fail company
		// membership are collected and reported together after the loop.
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			logger.error(CODE+".saveTransfera","userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
        // Binds paramStr to the domain. A body that yields no object returns the generic "null"
        // error.
        TaTransferaDomain taTransferaDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, TaTransferaDomain.class);        
		if(null == taTransferaDomain){
			logger.error(CODE+".saveTransfera","taTransferaDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		// The tenant always comes from the request, replacing any tenant in the body. It must be
		// set before the account lookups below, which pass it.
		taTransferaDomain.setTenantCode(getTenantCode(request));
		// The first character of the session's user Pcode picks the account-type prefix: "2" gives
		// "2" + fundType, and anything else gives "1" + fundType. With fund type "01", a Pcode
		// starting with "2" looks up type "201" and others look up "101". This prefix is taken
		// from the session even in the branch where the body names the sender.
		String type = userSession.getUserPcode().substring(0, 1);
		String faccountType = "1" + fundType;
		if ("2".equals(type)) {
			faccountType = "2" + fundType;
		}
		VdFaccountInfo vdFaccountInfo;
		// 用户账号
		if (StringUtils.isBlank(taTransferaDomain.getUserinfoCode())) {
			taTransferaDomain.setUserinfoCode(userSession.getUserPcode());
			taTransferaDomain.setUserinfoName(userSession.getMerberCompname());
		
			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(userSession.getUserPcode(), faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}
			
			// Only the first account returned is used, both for the balance and for faccountId.
			vdFaccountInfo = vdList.get(0);
			
			taTransferaDomain.setTransferaCategory(type);
			taTransferaDomain.setFaccountId(vdFaccountInfo.getFaccountOuterNo());
		} else {
			
			// 根据用户Code 查 账户表
			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(taTransferaDomain.getUserinfoCode(), faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}
			// When the body names a sender, its account is looked up only to supply the balance.
			// faccountId and the category keep the values from the body until the category is set
			// below.
			vdFaccountInfo = vdList.get(0);
		}
		
		//余额不足
		if (null==vdFaccountInfo.getFaccountAmount()) {
			vdFaccountInfo.setFaccountAmount(BigDecimal.ZERO);
		}
		if (null==taTransferaDomain.getTransferaMoney()) {
			taTransferaDomain.setTransferaMoney(BigDecimal.ZERO);
		}
		//账户金额小于转账金额
		if (vdFaccountInfo.getFaccountAmount().compareTo(taTransferaDomain.getTransferaMoney())==-1) {
			logger.error(CODE + "..saveTransfera.FaccountOuterlist 余额不足:", vdFaccountInfo.getFaccountAmount()+"=:="+taTransferaDomain.getTransferaMoney());
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "余额不足");
		}
		
		List<TaTransferaListDomain> taTransferaListDomainList = taTransferaDomain.getTaTransferaListDomainList();
		
		// At least one recipient row is required. A null list and an empty list get the same
		// reply.
		if(null==taTransferaListDomainList||taTransferaListDomainList.size()==0){
			logger.info(CODE + ".saveTransfera.taTransferaListDomainList", "taTransferaListDomainList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账派发人员不能为空");
		}
		
		// 转出用户名称
		if (StringUtils.isBlank(taTransferaDomain.getUserinfoName())) {
			UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode( taTransferaDomain.getUserinfoCode(), taTransferaDomain.getTenantCode());

			if (null == umUserinfoReDomainBean) {
				logger.error(CODE + ".saveTransfera.userlist", "userlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + taTransferaDomain.getUserinfoCode() + "为空");
			}
			taTransferaDomain.setUserinfoName(umUserinfoReDomainBean.getUserinfoCompname());
		}
		// 收支类型
		taTransferaDomain.setTransferaCategory(taTransferaDomain.getUserinfoCode().substring(0, 1));
		
		// The category set just above is the first character of the final sender code, whichever
		// branch supplied it. The tenant is assigned again from the same request value.
		taTransferaDomain.setTenantCode(getTenantCode(request));
				
		//用户信息
		taTransferaDomain.setUserCode(userSession.getUserCode());
		// userCode always comes from the session, so the body cannot choose the acting user.
		// userName is taken from the session only when the body leaves it blank.
		if (StringUtils.isBlank(taTransferaDomain.getUserName())) {
			taTransferaDomain.setUserName(userSession.getUserName());
		}
		
		taTransferaDomain.setTransferaType(transferaType);
		// The type passed in always replaces the body's type. A blank mode falls back to "1", and
		// the resulting mode replaces the body's mode too.
		if (StringUtils.isBlank(transferaMode)) {
			transferaMode = "1";
		}
		taTransferaDomain.setTransferaMode(transferaMode);

		// The channel code comes from the OAuth environment and the app code from the request. The
		// fund type passed in overrides any fund type in the body.
		taTransferaDomain.setFchannelPmodeCode(getOauthEnvCode(request));
		taTransferaDomain.setAppmanageIcode(getProappCode(request));
		taTransferaDomain.setFundType(fundType);

		// param is created once and reused for every row. Keys added for one lookup, such as
		// companyCode and employeePhone, are still present in the user query for the next row.
		Map<String, Object> param = new HashMap<String, Object>();
		List<String> errorPhone = new ArrayList<>();
		//过滤处理内部转账的转入账户书籍
		for (TaTransferaListDomain ls : taTransferaListDomainList) {
			// Each row is resolved in one of two ways. A phone with no user code is looked up
			// among the tenant's users; any other row, including one with neither phone nor code,
			// has its user code looked up directly.
			String phone = ls.getPhone();
			String userinfoCode = ls.getTransferaListUcode();
			if (StringUtils.isNotBlank(phone) && StringUtils.isBlank(userinfoCode)) {
				param.put("userPhone", phone);
				param.put("tenantCode", taTransferaDomain.getTenantCode());
	
				// A phone that matches no user stops the whole request. When several users match,
				// only the first is used below.
				SupQueryResult<UmUserReDomainBean> umUserReDomainBeanSupQueryResult = userService.queryUserPage(param);

				if (null == umUserReDomainBeanSupQueryResult
						|| null == umUserReDomainBeanSupQueryResult.getList()
						|| umUserReDomainBeanSupQueryResult.getList().isEmpty()) {
					logger.error(CODE + ".saveTransfera.userlist", "userlist is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + phone + "为空");
				}
				// The matched user's parent code must equal the sender code. A mismatch only
				// records the phone and lets the loop go on, so every bad phone can be reported
				// together.
				if(!taTransferaDomain.getUserinfoCode().equals(umUserReDomainBeanSupQueryResult.getList().get(0).getUserinfoParentCode())){
					// 接收用户不属于转出公司
					logger.error(CODE + ".saveTransfera.userlist-user表", phone);
					errorPhone.add(phone);
				}

				// The same phone must also appear among the sending company's employees. A phone
				// that fails both this check and the parent check is added to errorPhone twice.
				param.put("companyCode", taTransferaDomain.getUserinfoCode());
				param.put("employeePhone", phone);
				SupQueryResult<OrgEmployeeReDomain> orgEmployeeReDomainSupQueryResult = orgEmployeeService.queryEmployeePage(param);

				if(null == orgEmployeeReDomainSupQueryResult || ListUtil.isEmpty(orgEmployeeReDomainSupQueryResult.getList())){
					logger.error(CODE + ".saveTransfera.userlist-员工表", phone);
					errorPhone.add(phone);
				}

				// The row's user code becomes the matched user's Pcode, and its display name
				// becomes that user's phone. Both are used by the account lookup and by the saved
				// row.
				List<UmUserReDomainBean> userlist = umUserReDomainBeanSupQueryResult.getList();
				UmUserReDomainBean umUserReDomainBean = userlist.get(0);
				userinfoCode=umUserReDomainBean.getUserPcode();
				ls.setTransferaListUname(umUserReDomainBean.getUserPhone());
			}else{
				// For a row given by code, the user-info record must exist, and its phone is used
				// as the row's display name.
				UmUserinfoReDomainBean userinfoReDomainBean = userService.getUserinfoByCode( userinfoCode, taTransferaDomain.getTenantCode());

				if(null == userinfoReDomainBean){
					logger.error(CODE + ".saveTransfera.userinfoReDomainBean", userinfoCode+","+taTransferaDomain.getTenantCode());
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + userinfoCode + "为空1");
				}
				ls.setTransferaListUname(userinfoReDomainBean.getUserinfoPhone());
				
			}

			// 收支类型
			type= userinfoCode.substring(0, 1);
			// The recipient's account type uses the same rule as the sender's, but it reads the
			// first character of the recipient's code. With fund "01", a code starting with "2"
			// gives "201" and others give "101". The type variable is overwritten on each row.
			faccountType = "1" + fundType;
			if ("2".equals(type)) {
				faccountType = "2" + fundType;
			}
			//用户code
			ls.setTransferaListUcode(userinfoCode);
			// A recipient without a matching account fails the whole request. Otherwise the row
			// gets the first account's outer number and fund type, and the first character of the
			// code as its category.
			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(userinfoCode, faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}
			
			vdFaccountInfo = vdList.get(0);
			
			ls.setTransferaListCategory(type);
			ls.setTransferaListUno(vdFaccountInfo.getFaccountOuterNo());
			ls.setTransferaListFtype(vdFaccountInfo.getFundType());
		}
		
		// Membership failures are returned only after every row has been resolved. The rejected
		// phones are attached as the bean's data so the caller can show them.
		if (ListUtil.isNotEmpty(errorPhone)){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "接收账户信息错误",errorPhone);
		}

		// The success bean carries the completed domain, and the caller reads it back through
		// getDataObj.
		return new HtmlJsonReBean(taTransferaDomain);
	}

	// 同save，但不校验接收人是否为转出公司的员工
	private HtmlJsonReBean savePlat(HttpServletRequest request, String paramStr, String transferaType, String fundType, String transferaMode) {

		// Matches save step by step, except that recipients found by phone are not checked against
		// the sender's users or employees. No rejected-phone list is kept, and an insufficient
		// balance returns without a log line.
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			logger.error(CODE+".saveTransfera","userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		TaTransferaDomain taTransferaDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, TaTransferaDomain.class);
		if(null == taTransferaDomain){
			logger.error(CODE+".saveTransfera","taTransferaDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		taTransferaDomain.setTenantCode(getTenantCode(request));
		// Same account-type rule as in save: a session Pcode starting with "2" gives "2" +
		// fundType, and anything else gives "1" + fundType.
		String type = userSession.getUserPcode().substring(0, 1);
		String faccountType = "1" + fundType;
		if ("2".equals(type)) {
			faccountType = "2" + fundType;
		}
		VdFaccountInfo vdFaccountInfo;
		// 用户账号
		if (StringUtils.isBlank(taTransferaDomain.getUserinfoCode())) {
			taTransferaDomain.setUserinfoCode(userSession.getUserPcode());
			taTransferaDomain.setUserinfoName(userSession.getMerberCompname());

			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(userSession.getUserPcode(), faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}

			vdFaccountInfo = vdList.get(0);

			taTransferaDomain.setTransferaCategory(type);
			taTransferaDomain.setFaccountId(vdFaccountInfo.getFaccountOuterNo());
		} else {

			// 根据用户Code 查 账户表
			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(taTransferaDomain.getUserinfoCode(), faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}
			vdFaccountInfo = vdList.get(0);
		}

		//余额不足
		if (null==vdFaccountInfo.getFaccountAmount()) {
			vdFaccountInfo.setFaccountAmount(BigDecimal.ZERO);
		}
		if (null==taTransferaDomain.getTransferaMoney()) {
			taTransferaDomain.setTransferaMoney(BigDecimal.ZERO);
		}
		//账户金额小于转账金额
		if (vdFaccountInfo.getFaccountAmount().compareTo(taTransferaDomain.getTransferaMoney())==-1) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "余额不足");
		}

		List<TaTransferaListDomain> taTransferaListDomainList = taTransferaDomain.getTaTransferaListDomainList();

		if(null==taTransferaListDomainList||taTransferaListDomainList.size()==0){
			logger.error(CODE + ".saveTransfera.taTransferaListDomainList", "taTransferaListDomainList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账派发人员不能为空");
		}

		// 转出用户名称
		if (StringUtils.isBlank(taTransferaDomain.getUserinfoName())) {
			UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode( taTransferaDomain.getUserinfoCode(), taTransferaDomain.getTenantCode());

			if (null == umUserinfoReDomainBean) {
				logger.error(CODE + ".saveTransfera.userlist", "userlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + taTransferaDomain.getUserinfoCode() + "为空");
			}
			taTransferaDomain.setUserinfoName(umUserinfoReDomainBean.getUserinfoCompname());
		}
		// 收支类型
		taTransferaDomain.setTransferaCategory(taTransferaDomain.getUserinfoCode().substring(0, 1));
		taTransferaDomain.setTenantCode(getTenantCode(request));

		//用户信息
		taTransferaDomain.setUserCode(userSession.getUserCode());
		if (StringUtils.isBlank(taTransferaDomain.getUserName())) {
			taTransferaDomain.setUserName(userSession.getUserName());
		}

		taTransferaDomain.setTransferaType(transferaType);
		if (StringUtils.isBlank(transferaMode)) {
			transferaMode = "1";
		}
		taTransferaDomain.setTransferaMode(transferaMode);

		taTransferaDomain.setFchannelPmodeCode(getOauthEnvCode(request));
		taTransferaDomain.setAppmanageIcode(getProappCode(request));
		taTransferaDomain.setFundType(fundType);

		// Shared across rows as in save. Here only userPhone and tenantCode are ever put into it.
		Map<String, Object> param = new HashMap<String, Object>();
		List<String> errorPhone = new ArrayList<>();
		//过滤处理内部转账的转入账户书籍
		for (TaTransferaListDomain ls : taTransferaListDomainList) {
			String phone = ls.getPhone();
			String userinfoCode = ls.getTransferaListUcode();
			if (StringUtils.isNotBlank(phone) && StringUtils.isBlank(userinfoCode)) {
				param.put("userPhone", phone);
				param.put("tenantCode", taTransferaDomain.getTenantCode());

				SupQueryResult<UmUserReDomainBean> umUserReDomainBeanSupQueryResult = userService.queryUserPage(param);

				if (null == umUserReDomainBeanSupQueryResult
						|| null == umUserReDomainBeanSupQueryResult.getList()
						|| umUserReDomainBeanSupQueryResult.getList().isEmpty()) {
					logger.error(CODE + ".saveTransfera.userlist", "userlist is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + phone + "为空");
				}

				// The first user matched by phone supplies the recipient code and display name,
				// with no parent or employee check.
				List<UmUserReDomainBean> userlist = umUserReDomainBeanSupQueryResult.getList();
				UmUserReDomainBean umUserReDomainBean = userlist.get(0);
				userinfoCode=umUserReDomainBean.getUserPcode();
				ls.setTransferaListUname(umUserReDomainBean.getUserPhone());
			}else{
				UmUserinfoReDomainBean userinfoReDomainBean = userService.getUserinfoByCode( userinfoCode, taTransferaDomain.getTenantCode());

				if(null == userinfoReDomainBean){
					logger.error(CODE + ".saveTransfera.userinfoReDomainBean", userinfoCode+","+taTransferaDomain.getTenantCode());
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息" + userinfoCode + "为空1");
				}
				ls.setTransferaListUname(userinfoReDomainBean.getUserinfoPhone());

			}

			// 收支类型
			type= userinfoCode.substring(0, 1);
			// Each recipient's account type comes from the first character of its own code, and
			// its first account fills the row's number and fund type.
			faccountType = "1" + fundType;
			if ("2".equals(type)) {
				faccountType = "2" + fundType;
			}
			//用户code
			ls.setTransferaListUcode(userinfoCode);
			List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(userinfoCode, faccountType, taTransferaDomain.getTenantCode());

			if (null == vdList || vdList.isEmpty()) {
				logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
			}

			vdFaccountInfo = vdList.get(0);

			ls.setTransferaListCategory(type);
			ls.setTransferaListUno(vdFaccountInfo.getFaccountOuterNo());
			ls.setTransferaListFtype(vdFaccountInfo.getFundType());
		}

		// Always a success bean once every row resolves, because this path never collects rejected
		// phones.
		return new HtmlJsonReBean(taTransferaDomain);
	}
	
	/**
	 * 查询转账服务信息
	 * 
	 * @param transferaId
	 * @return
	 */
	@RequestMapping(value = "getTransfera.json", name = "获取转账服务信息")
	@ResponseBody
	public TaTransferaReDomain getTransfera(Integer transferaId) {
		// A missing id returns null instead of an error bean. Otherwise the service's record for
		// that id is returned as it is.
		if (StringUtils.isBlank(transferaId)) {
			logger.error(CODE + ".getTransfera", "param is null");
			return null;
		}
		return taTransferaService.getTransfera(transferaId);
	}
	
	/**
	 * 描述:查询审核转账列表
	 */
	@RequestMapping(value = "queryTransferaPageRevA.json", name = "查询转账服务审核分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageRevA(HttpServletRequest request,Integer dataState) {
		// Admin review list: it filters by state with no sender restriction, so transfers of every
		// company match.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("dataState", dataState);
			map.put("order", true);
			map.put("fuzzy", true);
		}
		return taTransferaService.queryTransferaPage(map);
	}

	/**
	 * 描述:查询审核转账列表-公司端
	 */
	@RequestMapping(value = "queryTransferaPageRevGSA.json", name = "查询转账服务审核分页列表-公司端")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageRevGSA(HttpServletRequest request,Integer dataState) {
		// Company review list: it filters by state and by the session's user Pcode as sender, like
		// queryTransferaPageRevGS.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("dataState", dataState);
			map.put("order", true);
			map.put("fuzzy", true);
		}
		UserSession userSession = getUserSession(request);
		if (null != userSession) {
			map.put("userinfoCode", userSession.getUserPcode());
		}
		return taTransferaService.queryTransferaPage(map);
	}

	/**
	 * 描述:查询转账细明转入明细列表
	 */
	@RequestMapping(value = "getTransferaListByCode.json", name = "获取转账转入列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> getTransferaListByCode(HttpServletRequest request,String transferaCode) {
		// The map is built before the code check. A blank transferaCode returns null rather than
		// an empty page.
		Map<String, Object> map = assemMapParam(request);
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".getTransfera", "param is null");
			return null;
		}
		// Lists the recipient rows of the transfer with this code, together with any other filters
		// in the request.
		map.put("transferaCode", transferaCode);
		return taTransferaService.queryTransferaListPage(map);
	}
	@RequestMapping(value = "getTransferaListByUserCode.json", name = "通过用户查询转出列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> getTransferaListByUserCode(HttpServletRequest request,String userinfoCode) {
		Map<String, Object> map = assemMapParam(request);
		if (StringUtils.isBlank(userinfoCode)) {
			logger.error(CODE + ".getTransfera", "param is null");
			return null;
		}
		// Here userinfoCode filters rows by their sender, matching the outgoing list in the
		// mapping's name.
		map.put("userinfoCode", userinfoCode);
		return taTransferaService.queryTransferaListPage(map);
	}

	/**
	 * 描述:查询转入明细
	 */
	@RequestMapping(value = "queryTransferaListByUserCode.json", name = "通过用户获取转入明细列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> queryTransferaListByUserCode(HttpServletRequest request,String userinfoCode) {
		Map<String, Object> map = assemMapParam(request);
		if (StringUtils.isBlank(userinfoCode)) {
			logger.error(CODE + ".getTransfera", "param is null");
			return null;
		}
		// Moves the caller's code to transferaListUcode, the recipient key that
		// queryTransferaListIn also uses. Removing userinfoCode stops a copy from assemMapParam
		// from also filtering by sender.
		map.put("transferaListUcode", userinfoCode);
		// userinfoCode 是转入用户，不是转出用户
		map.remove("userinfoCode");
		return taTransferaService.queryTransferaListPage(map);
	}
	
	
	/**
	 * 描述:更新转账服务
	 *
	 * @param paramStr
	 */
	@RequestMapping(value = "updateTransfera.json", name = "更新转账服务")
	@ResponseBody
	public HtmlJsonReBean updateTransfera(HttpServletRequest request, String paramStr) {
		if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".updateProject", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updateProject", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		// Uses the non-default binder instead of save's normal binder, and the tenant always comes
		// from the request. Unlike the create path, no balance check or recipient lookup runs
		// before the update.
		TaTransferaDomain taTransferaDomain  = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, TaTransferaDomain.class);
		taTransferaDomain.setTenantCode(getTenantCode(request));
		List<TaTransferaListDomain> taTransferaListDomainList = taTransferaDomain.getTaTransferaListDomainList();
		// An update must still carry at least one recipient row, the same rule that save applies.
		if(null==taTransferaListDomainList||taTransferaListDomainList.size()==0){
			logger.error(CODE + ".updateProject.fileList", "fileList is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账派发人员不能为空");
		}
		
		return taTransferaService.updateTransfera(taTransferaDomain);
	}
	
	/**
	 * 描述:删除转账服务
	 *
	 * @param transferaCode
	 *            转账服务编码
	 */
	@RequestMapping(value = "deleteTransfera.json", name = "删除转账服务")
	@ResponseBody
	public HtmlJsonReBean deleteTransfera(HttpServletRequest request, String transferaCode) {
		
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".deleteTransfera", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		// Deletion is scoped to the request's tenant together with the transfer code.
		String tenantCode = getTenantCode(request);
		return taTransferaService.deleteTransferaByCode(tenantCode, transferaCode);
	}
	
	/**
	 * 描述:查询转账列表
	 */
	@RequestMapping(value = "queryTransferaPage.json", name = "查询转账服务分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPage(HttpServletRequest request) {
		// Unfiltered list apart from the request's own parameters, with ordering and fuzzy
		// matching on.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		return taTransferaService.queryTransferaPage(map);
	}
	
	/**
	 * 描述:查询审核转账列表
	 */
	@RequestMapping(value = "queryTransferaPageRev.json", name = "查询转账服务审核分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageRev(HttpServletRequest request,Integer dataState) {
		// Same as queryTransferaPage with a dataState filter, which may be null when the request
		// omits it.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("dataState", dataState);
			map.put("order", true);
			map.put("fuzzy", true);
		}
		return taTransferaService.queryTransferaPage(map);
	}
	
	
	/**
	 * 描述:查询转账列表
	 */
	@RequestMapping(value = "queryTransferaPageSuc.json", name = "根据用户Code发放分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageForC(HttpServletRequest request,String userinfoCode) {
		// Filters by the userinfoCode request parameter rather than the session, so any sender's
		// list can be requested.
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("userinfoCode", userinfoCode);
			map.put("order", true);
			map.put("fuzzy", true);
		}
		return taTransferaService.queryTransferaPage(map);
	}

	/**
	 * 描述:查询转账列表
	 */
	@RequestMapping(value = "queryTransferaPageByuserInfoCode.json", name = "根据用户Code发放分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaPageByuserInfoCode(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		if (null != map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			logger.error(CODE+".updateProject","userSession is null");
		}
		String userPcode = userSession.getUserPcode();
		// The session's user Pcode becomes the sender filter and replaces any userinfoCode taken
		// from the request.
		map.put("userinfoCode", userPcode);
		
		return taTransferaService.queryTransferaPage(map);
	}
	
	/**
	 * 描述:更新转账服务状态
	 */
	@RequestMapping(value = "updateTransferaState.json", name = "更新转账服务状态")
	@ResponseBody
	public HtmlJsonReBean updateTransferaState(String transferaId,Integer dataState,Integer oldDataState) {
		
		if (StringUtils.isBlank(transferaId)) {
			logger.error(CODE + ".updateTransferaState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The id arrives as a String and is parsed here, so a non-numeric id makes Integer.valueOf
		// throw NumberFormatException. Both states are passed through as given.
		return taTransferaService.updateTransferaState(Integer.valueOf(transferaId), dataState, oldDataState);
	}

	/**
	 * 提交审核
	 * @param request
	 * @param transferaCode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateSub.json", name = "转账提交审核")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateSub(HttpServletRequest request, String transferaCode) {
		
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".updateTransferaStateSub", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		// Submitting for review passes the pair (1, 0). Going by updateTransferaStateImp, where 3
		// is success and 2 is in progress, the first value is the target state and the second the
		// expected current state. No reviewer details are sent.
		return taTransferaService.updateTransferaStateByCode(getTenantCode(request), transferaCode, 1,
				0, null);
	}
	
	/**
	 * 审核通过
	 * @param request
	 * @param transferaCode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateExam.json", name = "转账审核成功")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateExams(HttpServletRequest request, String transferaCode, String memo) {
		UserSession userSession = getUserSession(request); 
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".updateTransferaState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Approval records the session user as handler and the memo, then moves the transfer with
		// the pair (2, 1).
		Map<String, Object> map = new HashMap<>();
		map.put("transferaUcode", userSession.getUserCode());
		map.put("transferaUname", userSession.getUserName());
		map.put("memo", memo);
		return taTransferaService.updateTransferaStateByCode(getTenantCode(request), transferaCode, 2,
				1, map);
	}

	/**
	 * 领取积分
	 * @param request
	 * @param transferaOpcode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateintegral.json", name = "积分领取（过期礼包）")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateintegral(HttpServletRequest request, String transferaOpcode) {
		UserSession userSession = getUserSession(request);
		if (StringUtils.isBlank(transferaOpcode)) {
			logger.error(CODE + ".updateTransferaState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Looks up transfers by transferaOpcode within the tenant, limited to state 0.
		Map<String, Object> paramMap = assemMapParam(request);
		paramMap.put("transferaOpcode", transferaOpcode);
		paramMap.put("tenantCode", getTenantCode(request));
		paramMap.put("dataState", 0);
		SupQueryResult<TaTransferaReDomain> taTransferaReDomainSupQueryResult = taTransferaService.queryTransferaPage(paramMap);
		// Only the first matching record is moved, with the pair (3, 0) and the session user
		// recorded as handler. When nothing matches, the reply is "未找到对应过期礼包".
		List<TaTransferaReDomain> list =taTransferaReDomainSupQueryResult.getList();
		if (null != taTransferaReDomainSupQueryResult && null != taTransferaReDomainSupQueryResult.getList()
				&& !taTransferaReDomainSupQueryResult.getList().isEmpty()) {
			TaTransferaReDomain taTransferaReDomain = list.get(0);
			String transferaCode = taTransferaReDomain.getTransferaCode();
			Map<String, Object> map = new HashMap<>();
			map.put("transferaUcode", userSession.getUserCode());
			map.put("transferaUname", userSession.getUserName());
			return taTransferaService.updateTransferaStateByCode(getTenantCode(request), transferaCode, 3,
					0, map);

		} else {
			logger.error(CODE + ".saveTransfera.gift", "gift is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到对应过期礼包");
		}

	}

	/**
	 * 领取礼物成功
	 * @param request
	 * @param transferaCode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateToGift.json", name = "领取礼物成功（过期）")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateToGift(HttpServletRequest request, String transferaCode) {
		UserSession userSession = getUserSession(request); 
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".updateTransferaState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Moves a transfer given directly by code with the pair (3, 0), recording the session user
		// as handler, without first looking it up by opcode.
		Map<String, Object> map = new HashMap<>();
		map.put("transferaUcode", userSession.getUserCode());
		map.put("transferaUname", userSession.getUserName());
		return taTransferaService.updateTransferaStateByCode(getTenantCode(request), transferaCode, 3,
				0, map);
	}

	/**
	 * 审核转账失败
	 * @param request
	 * @param transferaCode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateExamf.json", name = "转账审核失败")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateExamf(HttpServletRequest request, String transferaCode,String memo) {
		
		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".updateTransferaStateExamf", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request); 
		// Rejection records the handler and the memo, then moves the transfer with the pair (-1,
		// 1), so it applies only to transfers in review state 1.
		Map<String, Object> map = new HashMap<>();
		map.put("transferaUcode", userSession.getUserCode());
		map.put("transferaUname", userSession.getUserName());
		map.put("memo", memo);
		return taTransferaService.updateTransferaStateByCode(getTenantCode(request), transferaCode, -1,
				1, map);
	}
	
	/**
	 * 执行转账
	 * @param request
	 * @param transferaCode
	 * @return
	 */
	@RequestMapping(value = "updateTransferaStateImp.json", name = "执行转账")
	@ResponseBody
	public HtmlJsonReBean updateTransferaStateImp(HttpServletRequest request, String transferaCode, String memo) {

		if (StringUtils.isBlank(transferaCode)) {
			logger.error(CODE + ".updateTransferaStateImp", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		// Executes a stored transfer. The fund type is fixed to "01" for the account lookup.
		String tenantCode = getTenantCode(request);
		String fundType = "01";
		
		UserSession userSession = getUserSession(request); 
		
		// 收支类型
		String type = userSession.getUserPcode().substring(0, 1);

		// The account-type prefix is read from the session's user Pcode, while the account is
		// looked up for the stored transfer's sender and tenant.
		String faccountType = "1" + fundType;
		if ("2".equals(type)) {
			faccountType = "2" + fundType;
		}
		
		// The stored record supplies the sender code, tenant and total, so the balance check uses
		// saved values rather than request input.
		TaTransferaReDomain transferaByCode = taTransferaService.getTransferaByCode(getTenantCode(request), transferaCode);
		
		// 根据用户Code 查 账户表
		List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(transferaByCode.getUserinfoCode(), faccountType, transferaByCode.getTenantCode());
		if (null == vdList || vdList.isEmpty()) {
			logger.error(CODE + ".saveTransfera.FaccountOuterlist", "FaccountOuterlist is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户账户为空");
		}

		// Only the first account returned is checked.
		VdFaccountInfo vdFaccountInfo = vdList.get(0);

		// Missing balance and total are treated as zero, so a balance of 2 against a stored total
		// of 3 returns "余额不足" and no state change happens.
		if (null==vdFaccountInfo.getFaccountAmount()) {
			vdFaccountInfo.setFaccountAmount(BigDecimal.ZERO);
		}
		if (null==transferaByCode.getTransferaMoney()) {
			transferaByCode.setTransferaMoney(BigDecimal.ZERO);
		}
		//账户金额小于转账金额
		if (vdFaccountInfo.getFaccountAmount().compareTo(transferaByCode.getTransferaMoney())==-1) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "余额不足");
		}
		
		// Execution passes the acting user under userCode and userName. The review endpoints use
		// the keys transferaUcode and transferaUname instead.
		Map<String, Object> map = new HashMap<>();
		map.put("memo", memo);
		map.put("userCode", userSession.getUserCode());
		map.put("userName", userSession.getUserName());

		// 转账中2,转账成功3
		HtmlJsonReBean result = taTransferaService.updateTransferaStateByCode(tenantCode, transferaCode, 3,
				2, map);

		// 发送模板消息
		taTransferaService.sendTransferaMsg(transferaCode, tenantCode);

		// The message is sent after the state update whatever that update returned. The update's
		// bean, not the message result, goes back to the caller.
		return result;
	}
	
	
	
	
	/**
	 * 描述:通过用户获取转出明细列表
	 */
	@RequestMapping(value = "queryTransferaListOut.json", name = "通过当前登录用户转出列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> queryTransferaListOut(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".queryTransferaListOut","userSession is null");
			return null;
		}
		
		// The outgoing list uses the session's user Pcode as sender, so callers cannot ask for
		// another company's rows.
		map.put("userinfoCode", userSession.getUserPcode());
		
		return taTransferaService.queryTransferaListPage(map);
	}
	
	/**
	 * 描述:通过当前用户转入列表
	 */
	@RequestMapping(value = "queryTransferaListIn.json", name = "通过当前登录用户转入列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> queryTransferaListIn(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".queryTransferaListIn","userSession is null");
			return null;
		}
		
		// The incoming list matches rows whose recipient code is the session's user Pcode.
		map.put("transferaListUcode", userSession.getUserPcode());
		
		return taTransferaService.queryTransferaListPage(map);
	}

	/**
	 * 描述:通过用户获取打赏转出明细列表
	 */
	@RequestMapping(value = "queryTransferaListRewardOut.json", name = "通过用户获取打赏转出明细列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> queryTransferaListRewardOut(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".queryTransferaListRewardOut","userSession is null");
			return null;
		}
		
		// Outgoing reward rows: ordered, type "07" as set by saveTransferaReward, and the session
		// as sender.
		map.put("order", true);
		map.put("transferaType", "07");
		map.put("userinfoCode", userSession.getUserPcode());
		return taTransferaService.queryTransferaListPage(map);
	}
	/**
	 * 描述:通过用户获取打赏转入明细列表
	 */
	@RequestMapping(value = "queryTransferaListRewardIn.json", name = "通过用户获取打赏转入明细列表")
	@ResponseBody
	public SupQueryResult<TaTransferaListReDomain> queryTransferaListRewardIn(HttpServletRequest request, String transferaType) {
		Map<String, Object> map = assemMapParam(request);
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".queryTransferaListRewardIn","userSession is null");
			return null;
		}
		// 未传类型时默认查询打赏
		if (StringUtils.isEmpty(transferaType)) {
			transferaType = "07";
		}
		map.put("transferaType", transferaType);
		// The session's user Pcode is the recipient filter, combined with the chosen or default
		// type.
		map.put("transferaListUcode", userSession.getUserPcode());
		return taTransferaService.queryTransferaListPage(map);
	}
	
	/**
	 * 商家查询转账列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryTransferaBusPage.json", name = "商家查询转账服务分页列表")
	@ResponseBody
	public SupQueryResult<TaTransferaReDomain> queryTransferaBusPage(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".queryTransferaListRewardIn","userSession is null");
			return null;
		}
		if (null != map){
			
			// The business list filters on mode "0", set by saveTransferaOneBus,
			// saveTransferaReward and saveTransferaByPasswd, and on the session as sender.
			map.put("userinfoCode", userSession.getUserPcode());
			map.put("transferaMode", "0");
			map.put("order", true);
			map.put("fuzzy", true);
		}
		return taTransferaService.queryTransferaPage(map);
	}
	
	/**
	 * 商家一步转账
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "saveTransferaOneBus.json", name = "商家一步转账")
	@ResponseBody
	public HtmlJsonReBean saveTransferaOneBus(HttpServletRequest request, String paramStr, String paywd) {
		if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveTransferaOneBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
		if (StringUtils.isBlank(paywd)) {
			return new HtmlJsonReBean( CODE + ".saveTransferaOneBus.paywd", "密码为空");
		}
		UserSession userSession = getUserSession(request); 
		if(null == userSession){
			logger.error(CODE+".saveTransferaOneBus.userSession","userSession is null");
			return new HtmlJsonReBean(CODE+".paymentCommit.userSession","数据为空");
		}
		
		Map<String, Object> map = userService.queryCheckPaywd(userSession.getUserCode(), getTenantCode(request), paywd, getProappCode(request));
		// flag=true 密码正确,否则不正确
		if (null != map && (Boolean) map.get("flag")) {
			// Same as saveTransferaOne except mode "0", which makes the record appear in
			// queryTransferaBusPage.
			HtmlJsonReBean returnBean = save(request, paramStr, "04", "01", "0");
			if (null != returnBean && returnBean.isSuccess()) {
				TaTransferaDomain taTransferaDomain =  (TaTransferaDomain) returnBean.getDataObj();
				return taTransferaService.saveTransferaOne(taTransferaDomain);
			} else {
				return returnBean;
			}
		}
		String msg = null == map ? "密码不正确" : (String) map.get("message");
		return new HtmlJsonReBean( CODE + ".saveTransferaByPasswd.paywd", msg);
	}
	/**
	 * 返利设置
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "rebateSettings.json", name = "返利设置")
	@ResponseBody
	public HtmlJsonReBean rebateSettings(HttpServletRequest request, DdFalgSettingReDomain ddFalgSettingDomain) {
		// A missing session returns null rather than an error bean.
		UserSession userSession = getUserSession(request); 
		if(null==userSession){
			logger.error(CODE+".rebatesettings","userSession is null");
			return null;
		}

		if(null==ddFalgSettingDomain){
			logger.error(CODE+".rebatesettings.userSession","userSession is null");
			return new HtmlJsonReBean(CODE+".rebatesettings.save","数据为空");
		}
		// Code, scope and type are all fixed to "taTransferaProportion" and dataState to 1,
		// whatever the request bound. detailsOfRebate reads back by that same code.
		ddFalgSettingDomain.setTenantCode(getTenantCode(request));
		ddFalgSettingDomain.setFlagSettingCode("taTransferaProportion");
		ddFalgSettingDomain.setFlagSettingScope("taTransferaProportion");
		ddFalgSettingDomain.setFlagSettingType("taTransferaProportion");
		ddFalgSettingDomain.setDataState(1);
		// A missing flagSettingId creates a new setting and a present one updates it. The cache
		// entry under "DdFalgSetting-key" is written either way, whatever the result. Its key
		// joins tenant, code and type with '-', so tenant T1 gives
		// "T1-taTransferaProportion-taTransferaProportion", and its value is flagSettingInfo.
		HtmlJsonReBean htmlJsonReBean = null;
		if (null == ddFalgSettingDomain.getFlagSettingId()) {
			htmlJsonReBean = ddFalgSettingService.saveFalgSetting(ddFalgSettingDomain);
		}else{
			htmlJsonReBean = ddFalgSettingService.updateFalgSetting(ddFalgSettingDomain);
		}
		// 赋值缓存
		SupDisUtil.setMapVer("DdFalgSetting-key", ddFalgSettingDomain.getTenantCode() + "-" + ddFalgSettingDomain.getFlagSettingCode() + "-" + ddFalgSettingDomain.getFlagSettingType(),
				ddFalgSettingDomain.getFlagSettingInfo());

		return htmlJsonReBean;
	}

	/**
	 * 返利详情
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "detailsOfRebate.json", name = "返利详情")
	@ResponseBody
	public SupQueryResult<DdFalgSettingReDomain> detailsOfRebate(HttpServletRequest request) {
		// Lists rebate settings by their fixed code, with fuzzy matching off so the code must
		// match exactly.
		Map<String, Object> map = assemMapParam(request);
		if (null != map) {
			map.put("flagSettingCode", "taTransferaProportion");
			map.put("order", true);
			map.put("fuzzy", false);
		}
		//返回list 泛型结果
		return ddFalgSettingService.queryFalgSettingPage(map);
	}
}
