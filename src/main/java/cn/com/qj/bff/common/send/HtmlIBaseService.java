package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;

/** The service bus: sends a call to the platform's back-end services and reads the answer as the caller asks. */
public interface HtmlIBaseService {

    HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> postParamMap);

    void sendMesReBeanInAsync(PostParamMap<String, Object> postParamMap);

    <T> T sendMesReObject(PostParamMap<String, Object> postParamMap, Class<T> clazz);

    <T> List<T> sendMesReList(PostParamMap<String, Object> postParamMap, Class<T> clazz);

    <T> SupQueryResult<T> sendMesSupQuery(PostParamMap<String, Object> postParamMap, Class<T> clazz);
}
