/*
 * Edits an import-goods record sent as a form, after checking that the session role allows import
 * work. It loads the record and the target operation and refuses to turn a finished record back
 * into an unfinished one. It then detaches the record from all its employees. For a finished
 * record whose operation changes, each reported finished purchase cost is moved between the two
 * operations through MoneyReportService. Last, it copies the form fields onto the record, saves it
 * and links the saved record to each employee id in the form.
 */
package com.selranix.shop.user.restcontroller.importgoods;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.UpdateImportGoodsForm;

@RestController
@RequestMapping("/nhap-hang")
public class UserEditImportGoodsController {

    @Autowired
    ImportGoodsService importGoodsService;

    @Autowired
    ProductRepository productRepository;

    @Autowired
    EmployeeRepository employeeRepository;

    @Autowired
    EmployeeService employeeService;



    @Autowired
    OperationService operationService;



    @Autowired
    MoneyReportService moneyReportService;

    @Autowired
    MySessionInfo mySessionInfo;

    @PostMapping("/sua")
    public ResponseMessage update(@RequestBody UpdateImportGoodsForm form) {
        // A role failure returns the shared ResponseData.error rather than a new "error" message.
        if(!RoleConstant.importGoodRole(mySessionInfo.getRole())){
            return ResponseData.error;
        }

        System.out.println("nhap-hang/sua");
        Optional<ImportGoods> importGoodsOptional = importGoodsService.findById(form.getId());
        if (importGoodsOptional.isPresent()) {
            Optional<Operation> operationOptional = operationService.findById(form.getOperationId());
            if (operationOptional.isEmpty()) {
                return new ResponseMessage("error");
            }
            System.out.println("ojb.id=" + form.getId());
            ImportGoods ip = importGoodsOptional.get();
            // Only a finished record moving to another status is refused; any other change,
            // including finished to finished, goes on.
            if (ip.getStatus().equals("Kết thúc") && !form.getStatus().equals("Kết thúc"))  {
                return new ResponseMessage("error");
            }

            // Employees are unlinked first so that the form's employee list replaces the old links
            // instead of adding to them.
            for (Employee employee :
                    ip.getEmployees()) {
                employee.getImportgoods().remove(ip);
                employeeRepository.save(employee);
            }

            // This reads the stored status before the form's status is applied, so together with
            // the check above the cost move runs only when the record was finished and stays
            // finished.
            if( ip.getStatus().equals("Kết thúc")){
                Operation olop = ip.getOperation(); //old
                Operation newop = operationOptional.get(); //new
                // move the reported import costs from the old operation to the new one
                if(newop.getId()!=olop.getId()) {
                    Set<Buyproduct> bs = ip.getBuyproduct();
                    for (Buyproduct item :
                            bs) {
                        if(item.getStatus().equals("Kết thúc") && item.isReport() )
                        {
                            System.out.println(item.getQualtity()+"*"+item.getProduct().getPurchase_price()
                                    +"+" +item.getFee()+"+"+item.getShipping_price());
                            // Cost of one line: for example, quantity 3 at purchase price 10 with
                            // fee 2 and shipping 5 gives 3*10+2+5 = 37.
                            double total =item.getQualtity()* item.getProduct().getPurchase_price()
                                    +item.getFee()+item.getShipping_price();
                            System.out.println("total "+total);
                            // The same total is booked twice with the item's start date: as the
                            // third argument against the old operation, then as the fourth against
                            // the new one.
                            moneyReportService.addNew(item.getStartdate(),item.getStartdate(),total,0.0,
                                    "Nhập hàng",item.isReport(),olop);
                            moneyReportService.addNew(item.getStartdate(),item.getStartdate(),0.0,total
                                    ,"Nhập hàng",item.isReport(),newop);

                        }
                    }
                }

            }


            ip.setOperation(operationOptional.get());
            ip.setNote(form.getNote());
            ip.setStartdate(form.getStartDate());
            ip.setFinishdate(form.getFinishDate());
            ip.setNote(form.getNote());
            ip.setDescription(form.getDescription());
            ip. setStatus(form.getStatus());
            // The instance returned by update is the one the employees are linked to below.
            ip = importGoodsService.update(ip);


            List<Long> employeeIds = form.getEmployeeIds();

            for ( Long employeeid: employeeIds ) {

                // Ids with no matching employee are skipped without any error.
                Optional<Employee> employeeOptional = employeeService.findById(employeeid);
                if (employeeOptional.isPresent()) {
                    Employee newEmployee = employeeOptional.get();

                    newEmployee.getImportgoods().add(ip);
                    employeeRepository.save(newEmployee);
                }
            }

            return new ResponseMessage("ok");
        }
        return new ResponseMessage("error");
    }
}
