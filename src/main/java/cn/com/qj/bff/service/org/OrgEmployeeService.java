/*
 * Runs one call over the service bus: it sends the caller's map as the parameter map under the API
 * code org.employee.queryEmployeePage. It then reads the answer as a page of OrgEmployeeReDomain
 * rows.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/** A company's employees, through the organisation service (org.employee). */
@Repository
public class OrgEmployeeService extends SupperFacade {

    public SupQueryResult<OrgEmployeeReDomain> queryEmployeePage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("org.employee.queryEmployeePage");
        // The map is sent whole, and nothing here checks or adds to its entries.
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, OrgEmployeeReDomain.class);
    }
}
