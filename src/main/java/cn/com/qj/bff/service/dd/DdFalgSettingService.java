/*
 * Forwards save, update and page-query calls for tenant settings over the service bus. Each method
 * builds a PostParamMap named by its API code and puts its one argument under a fixed key, so a
 * renamed key sends a different parameter. Save and update return the bus's HtmlJsonReBean
 * unchanged. The page query reads its answer as a SupQueryResult of DdFalgSettingReDomain.
 */
package cn.com.qj.bff.service.dd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/** Tenant settings, through the settings service (dd.falgSetting). */
@Repository
public class DdFalgSettingService extends SupperFacade {

    public HtmlJsonReBean saveFalgSetting(DdFalgSettingReDomain ddFalgSettingDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("dd.falgSetting.saveFalgSetting");
        postParamMap.putParam("ddFalgSettingDomain", ddFalgSettingDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    public HtmlJsonReBean updateFalgSetting(DdFalgSettingReDomain ddFalgSettingDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("dd.falgSetting.updateFalgSetting");
        postParamMap.putParam("ddFalgSettingDomain", ddFalgSettingDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    public SupQueryResult<DdFalgSettingReDomain> queryFalgSettingPage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("dd.falgSetting.queryFalgSettingPage");
        // The whole map goes as the single parameter named map, and its entries are passed through
        // without checks.
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, DdFalgSettingReDomain.class);
    }
}
