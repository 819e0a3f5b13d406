/*
 * Forwards user and userinfo requests to the user service. Each method builds a PostParamMap
 * routed to um.user plus the method's own name, adds its arguments under their parameter names,
 * and passes it to the htmlIBaseService inherited from SupperFacade. The send call is chosen by
 * the shape of the result: sendMesReObject for one typed object, sendMesSupQuery for a
 * SupQueryResult page, and sendMesReBean for an HtmlJsonReBean. The methods share no state beyond
 * that inherited service and need no order of calls.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/** Users and userinfos, through the user service (um.user). */
@Repository
public class UserService extends SupperFacade {

    /** flag true when paywd is the user's pay password, else flag false and message. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> queryCheckPaywd(String userCode, String tenantCode, String paywd, String proappCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.queryCheckPaywd");
        postParamMap.putParam("userCode", userCode);
        postParamMap.putParam("tenantCode", tenantCode);
        postParamMap.putParam("paywd", paywd);
        postParamMap.putParam("proappCode", proappCode);
        // Map.class carries no type arguments, so nothing checks that the reply's keys and values
        // fit Map<String, Object>; that is the unchecked conversion suppressed above.
        return htmlIBaseService.sendMesReObject(postParamMap, Map.class);
    }

    /**
     * The code comes first and the tenant second, the same order as queryCheckPaywd.
     */
    public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.getUserinfoByCode");
        postParamMap.putParam("userinfoCode", userinfoCode);
        postParamMap.putParam("tenantCode", tenantCode);
        return htmlIBaseService.sendMesReObject(postParamMap, UmUserinfoReDomainBean.class);
    }

    public SupQueryResult<UmUserReDomainBean> queryUserPage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.queryUserPage");
        // The caller's map goes in whole as one parameter named map rather than key by key, so the
        // filter keys sent are exactly those the caller put in it.
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, UmUserReDomainBean.class);
    }

    /**
     * Same request shape as queryUserPage; only the route name and the element class of the page
     * differ.
     */
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.queryUserinfoPage");
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, UmUserinfoReDomainBean.class);
    }

    /** Opens the user and its userinfo. */
    public HtmlJsonReBean sendOpenUserinfo(UmUserDomainBean umUserDomainBean) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.sendOpenUserinfo");
        // The bean is sent whole under umUserDomainBean, and the reply is a generic HtmlJsonReBean
        // rather than the user, so callers read the outcome from that bean.
        postParamMap.putParam("umUserDomainBean", umUserDomainBean);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /** Opens the userinfo, its user left stopped. */
    public HtmlJsonReBean sendOpenUserinfoForSc(UmUserDomainBean umUserDomainBean) {
        // Sends the same parameter under the same name as sendOpenUserinfo; only the route name
        // differs.
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.user.sendOpenUserinfoForSc");
        postParamMap.putParam("umUserDomainBean", umUserDomainBean);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }
}
