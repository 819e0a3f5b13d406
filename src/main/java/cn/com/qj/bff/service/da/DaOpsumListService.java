/*
 * Sends one sum row to the statistics service under the API code da.opsumList.saveOpsumList. The
 * whole DaOpsumListDomain goes as the parameter daOpsumListDomain, and the bus's HtmlJsonReBean
 * answer is returned unchanged.
 */
package cn.com.qj.bff.service.da;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumListDomain;

import org.springframework.stereotype.Repository;

/** Rows of the statistics sums, through the statistics service (da.opsumList). */
@Repository
public class DaOpsumListService extends SupperFacade {

    public HtmlJsonReBean saveOpsumList(DaOpsumListDomain daOpsumListDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("da.opsumList.saveOpsumList");
        postParamMap.putParam("daOpsumListDomain", daOpsumListDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }
}
