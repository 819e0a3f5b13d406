/*
 * Holds an employee as TaTransferaService's sibling OrgEmployeeService reads it back, keeping only
 * the company code and phone.
 */
package cn.com.qj.bff.domain.org;

public class OrgEmployeeReDomain {
    private String companyCode;
    private String employeePhone;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }
}
