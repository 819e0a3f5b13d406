/*
 * Looks up a userinfo's accounts of one type within a tenant: the single method puts the three
 * codes in a PostParamMap routed to vd.faccount.queryOuterFaccount and sends it through the
 * inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.vd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;

import java.util.List;

import org.springframework.stereotype.Repository;

/** Users' accounts, through the account service (vd.faccount). */
@Repository
public class VdFaccountService extends SupperFacade {

    public List<VdFaccountInfo> queryOuterFaccount(String userinfoCode, String faccountType, String tenantCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("vd.faccount.queryOuterFaccount");
        postParamMap.putParam("userinfoCode", userinfoCode);
        postParamMap.putParam("faccountType", faccountType);
        postParamMap.putParam("tenantCode", tenantCode);
        // The reply is read as a List of VdFaccountInfo through sendMesReList, so a caller gets
        // every account the route returns rather than just one.
        return htmlIBaseService.sendMesReList(postParamMap, VdFaccountInfo.class);
    }
}
