package cn.com.qj.bff.service.pte;

import cn.com.qj.bff.common.send.SupperFacade;

import org.springframework.stereotype.Repository;

/** Payment channels (pte.ptfchannel): the controllers inject it, none of its calls is used yet. */
@Repository
public class PtePtfchannelService extends SupperFacade {
}
