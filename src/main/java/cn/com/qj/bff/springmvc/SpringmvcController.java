package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;

import com.yqbsoft.laser.service.suppercore.log.SupperLogUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

/** Base of the controllers: the signed-in user, the tenant and application of a request, and its parameters. */
public abstract class SpringmvcController {
    /** name of the HTTP session attribute that holds the UserSession */
    public static final String USER_SESSION = "userSession";
    protected SupperLogUtil logger = new SupperLogUtil(getClass());
    @Autowired
    private Environment environment;

    protected abstract String getContext();

    public UserSession getUserSession(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
    }

    public String getTenantCode(HttpServletRequest request) {
        return getParam(request, "tenantCode");
    }

    public String getProappCode(HttpServletRequest request) {
        return getParam(request, "proappCode");
    }

    public String getOauthEnvCode(HttpServletRequest request) {
        return getParam(request, "oauthEnvCode");
    }

    /** The request parameter of that name, else bff.name of the settings. */
    private String getParam(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return StringUtils.isBlank(value) ? environment.getProperty("bff." + name) : value;
    }

    /** The request's parameters, the first value of each, and tenantCode. */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            map.put(entry.getKey(), entry.getValue()[0]);
        }
        map.put("tenantCode", getTenantCode(request));
        return map;
    }
}
