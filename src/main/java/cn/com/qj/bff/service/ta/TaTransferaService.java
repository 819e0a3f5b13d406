/*
 * Forwards transfer calls over the service bus, with one method for each ta.transfera API code.
 * Each method puts its arguments into a PostParamMap under fixed keys, so renaming a key sends a
 * different parameter. Writes return the bus's HtmlJsonReBean. Single reads come back as
 * TaTransferaReDomain, and page queries come back as SupQueryResult rows. A transfer is addressed
 * either by transferaId or by tenantCode with transferaCode.
 */
package cn.com.qj.bff.service.ta;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.ta.TaTransferaDomain;
import cn.com.qj.bff.domain.ta.TaTransferaListReDomain;
import cn.com.qj.bff.domain.ta.TaTransferaReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/** Transfers, through the transfer service (ta.transfera). */
@Repository
public class TaTransferaService extends SupperFacade {

    /**
     * Sends the whole transfer, recipients list included, under taTransferaDomain.
     * saveTransferaOne and updateTransfera use the same key and differ only in API code.
     */
    public HtmlJsonReBean saveTransfera(TaTransferaDomain taTransferaDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.saveTransfera");
        postParamMap.putParam("taTransferaDomain", taTransferaDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /** Saves the transfer and executes it at once. */
    public HtmlJsonReBean saveTransferaOne(TaTransferaDomain taTransferaDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.saveTransferaOne");
        postParamMap.putParam("taTransferaDomain", taTransferaDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /**
     * Sends the whole bean under the same key as saveTransfera; nothing here marks which
     * properties changed.
     */
    public HtmlJsonReBean updateTransfera(TaTransferaDomain taTransferaDomain) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.updateTransfera");
        postParamMap.putParam("taTransferaDomain", taTransferaDomain);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /**
     * Takes the target state and the state the caller expects the transfer to be in. With
     * TaTransferaReDomain's states, approving a submitted transfer is dataState 2 with
     * oldDataState 1, and refusing it is dataState -1 with oldDataState 1.
     */
    public HtmlJsonReBean updateTransferaState(Integer transferaId, Integer dataState, Integer oldDataState) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.updateTransferaState");
        postParamMap.putParam("transferaId", transferaId);
        postParamMap.putParam("dataState", dataState);
        postParamMap.putParam("oldDataState", oldDataState);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /**
     * Uses the same state pair as updateTransferaState but finds the transfer by tenantCode and
     * transferaCode, and map travels as one extra parameter. Executing an approved transfer is
     * dataState 3 with oldDataState 2.
     */
    public HtmlJsonReBean updateTransferaStateByCode(String tenantCode, String transferaCode, Integer dataState,
            Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.updateTransferaStateByCode");
        postParamMap.putParam("tenantCode", tenantCode);
        postParamMap.putParam("transferaCode", transferaCode);
        postParamMap.putParam("dataState", dataState);
        postParamMap.putParam("oldDataState", oldDataState);
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /**
     * Addressed by tenantCode and transferaCode only. No state is sent with it.
     */
    public HtmlJsonReBean deleteTransferaByCode(String tenantCode, String transferaCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.deleteTransferaByCode");
        postParamMap.putParam("tenantCode", tenantCode);
        postParamMap.putParam("transferaCode", transferaCode);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /** Sends each recipient of the transfer its message. */
    public HtmlJsonReBean sendTransferaMsg(String transferaCode, String tenantCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.sendTransferaMsg");
        postParamMap.putParam("transferaCode", transferaCode);
        postParamMap.putParam("tenantCode", tenantCode);
        return htmlIBaseService.sendMesReBean(postParamMap);
    }

    /**
     * Reads the answer into TaTransferaReDomain, so dataState and memo come back with the
     * transfer's own properties.
     */
    public TaTransferaReDomain getTransfera(Integer transferaId) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.getTransfera");
        postParamMap.putParam("transferaId", transferaId);
        return htmlIBaseService.sendMesReObject(postParamMap, TaTransferaReDomain.class);
    }

    /**
     * Returns the same result type as getTransfera, keyed by tenantCode and transferaCode instead
     * of transferaId.
     */
    public TaTransferaReDomain getTransferaByCode(String tenantCode, String transferaCode) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.getTransferaByCode");
        postParamMap.putParam("tenantCode", tenantCode);
        postParamMap.putParam("transferaCode", transferaCode);
        return htmlIBaseService.sendMesReObject(postParamMap, TaTransferaReDomain.class);
    }

    /**
     * Sends map whole as the parameter map and reads each page row as a TaTransferaReDomain.
     */
    public SupQueryResult<TaTransferaReDomain> queryTransferaPage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.queryTransferaPage");
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, TaTransferaReDomain.class);
    }

    /**
     * Returns a page of recipient rows; each one carries the recipient's properties plus its
     * transfer's code, userinfoCode and type.
     */
    public SupQueryResult<TaTransferaListReDomain> queryTransferaListPage(Map<String, Object> map) {
        PostParamMap<String, Object> postParamMap = new PostParamMap<String, Object>("ta.transfera.queryTransferaListPage");
        postParamMap.putParam("map", map);
        return htmlIBaseService.sendMesSupQuery(postParamMap, TaTransferaListReDomain.class);
    }
}
