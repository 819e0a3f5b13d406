package cn.com.qj.bff.service.da;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumDomain;

import org.springframework.stereotype.Repository;

/** Statistics sums, through the statistics service (da.opsum). */
@Repository
public class DaOpsumService extends SupperFacade {

    /** Saves the sum; the answer's dataObj is its new opsumCode. */
    public HtmlJsonReBean saveOpsum(DaOpsumDomain daOpsumDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("da.opsum.saveOpsum");
        postParamMap.putParam("daOpsumDomain", daOpsumDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }
}
