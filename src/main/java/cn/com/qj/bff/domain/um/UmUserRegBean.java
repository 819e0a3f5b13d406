package cn.com.qj.bff.domain.um;

/** A registration; autoCheck opens the userinfo without review. */
public class UmUserRegBean extends UmUserDomainBean {
    private boolean autoCheck;

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }
}
