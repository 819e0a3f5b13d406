package cn.com.qj.bff.common.send;

import com.yqbsoft.laser.service.suppercore.log.SupperLogUtil;

import org.springframework.beans.factory.annotation.Autowired;

/** Base of the service facades: each call goes through the service bus. */
public abstract class SupperFacade {
    protected SupperLogUtil logger = new SupperLogUtil(getClass());
    @Autowired
    protected HtmlIBaseService htmlIBaseService;
}
