/*
 * Stand-in for the platform's sign-in service, which can't be had here: signs a user of the tenant in by name,
 * with no password, and keeps its UserSession in the HTTP session as the controllers read it.
 */
package stub;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/stub", name = "登录（替身）")
public class LoginStubCon extends SpringmvcController {
	@Autowired
	private UserService userService;

	@Override
	protected String getContext() {
		return "stub";
	}

	@RequestMapping(value = "login.json", name = "登录")
	@ResponseBody
	public HtmlJsonReBean login(HttpServletRequest request, String userName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", userName);
		map.put("tenantCode", getTenantCode(request));
		List<UmUserReDomainBean> userList = userService.queryUserPage(map).getList();
		if (StringUtils.isBlank(userName) || ListUtil.isEmpty(userList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
		}
		UmUserReDomainBean user = userList.get(0);
		UmUserinfoReDomainBean userinfo = userService.getUserinfoByCode(user.getUserPcode(), user.getTenantCode());
		UserSession userSession = new UserSession();
		userSession.setUserCode(user.getUserCode());
		userSession.setUserPcode(user.getUserPcode());
		userSession.setUserName(user.getUserName());
		userSession.setMerberCompname(null == userinfo ? null : userinfo.getUserinfoCompname());
		request.getSession().setAttribute(USER_SESSION, userSession);
		return new HtmlJsonReBean(userSession);
	}
}
