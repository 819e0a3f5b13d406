package cn.com.qj.bff.service.rd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;

import java.util.Map;

import org.springframework.stereotype.Repository;

/** Verification codes, through the verification-code service (rd.randomList). */
@Repository
public class RdRandomListService extends SupperFacade {

    /** flag true, and the code used up, when random is the code stored for businessType and host. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> executeRandomValidity(String businessType, String host, String random, String app_id, String tenantCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("rd.randomList.executeRandomValidity");
        postParamMap.putParam("businessType", businessType);
        postParamMap.putParam("host", host);
        postParamMap.putParam("random", random);
        postParamMap.putParam("app_id", app_id);
        postParamMap.putParam("tenantCode", tenantCode);
        return htmlIBaseService.sendMesReObject(postParamMap, Map.class);
    }
}
