/*
 * Looks up one quality of a tenant by its code: the single method puts both codes in a
 * PostParamMap routed to um.quality.getQualityByCode and sends it through the htmlIBaseService
 * inherited from SupperFacade.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.um.UmQualityReDomain;

import org.springframework.stereotype.Repository;

/** User qualities, through the user service (um.quality). */
@Repository
public class UmQualityService extends SupperFacade {

    /**
     * Takes tenantCode first and qualityCode second, the reverse of the code-then-tenant order
     * UserService uses.
     */
    public UmQualityReDomain getQualityByCode(String tenantCode, String qualityCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("um.quality.getQualityByCode");
        postParamMap.putParam("tenantCode", tenantCode);
        postParamMap.putParam("qualityCode", qualityCode);
        return htmlIBaseService.sendMesReObject(postParamMap, UmQualityReDomain.class);
    }
}
