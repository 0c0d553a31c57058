/*
 * Edits a purchase line item (Buyproduct) and keeps the product stock, money report and parent
 * import in step with it. Once a request sets the status to "Kết thúc", the item's quantities are
 * added to the product counters. If the item was already reported, its old quantities are
 * subtracted first. The money report then gets the old and new cost, and the item is marked
 * reported. After saving, the parent import is marked finished once all of its items are finished,
 * and the edit is logged.
 */
package com.selranix.shop.user.controller.buyproduct;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;
import constant.Tool;

import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.UpdateBuyproductForm;

@RestController
@RequestMapping("/nhap-mat-hang")
public class UserUpdateBuyProduct {

    @Autowired
    BuyProductService buyProductService;

    @Autowired
    AppLogServicePagination appLogService;

    @Autowired
    ProviderService providerService;

    @Autowired
    ProductRepository productRepository;

    @Autowired
    MoneyReportService moneyReportService;

    @Autowired
    ImportGoodsRepository importGoodsRepository;

    @Autowired
    MySessionInfo mySessionInfo;

    @PostMapping("/sua")
    public ResponseMessage update(@RequestBody UpdateBuyproductForm updateBuyproductForm) {

        // Only roles accepted by RoleConstant.importGoodRole may edit; any other role gets the
        // shared error response.
        if (!RoleConstant.importGoodRole(mySessionInfo.getRole()))
            return ResponseData.error;

        System.out.println(Tool.gson.toJson(updateBuyproductForm));

        Optional<Buyproduct> optional = buyProductService.findById(updateBuyproductForm.getId());

        if (optional.isPresent()) {
            Buyproduct b = optional.get();

            // nhập lần sau thì không đổi thành
            // chưa hoàn thành được
            if (b.getStatus().equals("Kết thúc") && !updateBuyproductForm.getStatus().equals("Kết thúc")) {
                // A finished item cannot be moved back to an unfinished status.
                return new ResponseMessage("error");
            }

            // The limit check after this compares the stored quantity, not the new one. A limit of
            // 0 or less turns the check off; with limit 50 and stored quantity 60 the edit is
            // rejected.
            Product p = b.getProduct();

            // số lượng đã nhập vượt giới hạn thì không cho sửa
            if (p.getLimitValue() > 0 && (b.getQualtity() > p.getLimitValue()))
                return new ResponseMessage("error");

            // These four fields are set whatever the status; the quantities and costs are set
            // further down, after the old values have been used.
            b.setNote(updateBuyproductForm.getNote());
            b.setStatus(updateBuyproductForm.getStatus());
            b.setFinishdate(updateBuyproductForm.getFinishdate());
            b.setPrepayment(updateBuyproductForm.getPrepayment());

            // đã hoàn thành thì sửa lại số lượng mua được trên kho

            if (updateBuyproductForm.getStatus().equals("Kết thúc")) {

                // nếu đã báo cáo thì trừ số lượng cũ đi
                if (b.isReport()) {
                    // The old reported amounts are swapped for the new ones. E.g. buy 100, old
                    // quantity 10, new 12 gives 100 − 10 + 12 = 102.
                    p.setBuy((p.getBuy() - b.getQualtity()) + updateBuyproductForm.getQualtity());
                    p.setError(p.getError() - b.getError() + updateBuyproductForm.getError());
                    p.setLostgoods(p.getLostgoods() - b.getLost() + updateBuyproductForm.getLost());
                    p.setReturnproduct(
                            p.getReturnproduct() - b.getReturnproduct() + updateBuyproductForm.getReturnproduct());
                } else {
                    // First report of the item: the new amounts are simply added, e.g. buy 100 +
                    // 12 = 112.
                    p.setBuy(p.getBuy() + updateBuyproductForm.getQualtity());
                    p.setError(p.getError() + updateBuyproductForm.getError());
                    p.setLostgoods(p.getLostgoods() + updateBuyproductForm.getLost());
                    p.setReturnproduct(p.getReturnproduct() + updateBuyproductForm.getReturnproduct());
                }
                // lưu số lượng kho
                p = productRepository.save(p);
                // The saved product is attached so the cost lines below read its purchase price.
                b.setProduct(p);

                // cập nhật báo cáo tiền
                String startDate = b.getStartdate();
                // Type label passed to the money report; the delete endpoint uses the same text.
                String type = "Nhập hàng";

                // New cost = form quantity × purchase price + shipping + fee; e.g. 12 × 5 + 3 + 2
                // = 65.
                double newval = updateBuyproductForm.getQualtity() * p.getPurchase_price()
                        + updateBuyproductForm.getShipping_price() + updateBuyproductForm.getFee();
                // This line is still reading the stored quantity, shipping and fee, because those
                // fields are overwritten only further down. It yields the old cost, e.g. 10 × 5 +
                // 3 + 2 = 55.
                double old = b.getQualtity() * b.getProduct().getPurchase_price() + b.getShipping_price() + b.getFee();
                System.out.println("old " + old + " / newval " + newval);

                // Passes the stored start date and the form's start date, then the old and new
                // cost. It also passes the report flag as it was before this edit and the parent
                // import's operation.
                moneyReportService.addNew(startDate, updateBuyproductForm.getStartdate(), old, newval, type,
                        b.isReport(), b.getImportgoods().getOperation());
                // Once reported, a later edit of this item takes the subtract-old-then-add branch
                // above.
                b.setReport(true);
            }

            // Overwritten only now, so the stock and cost calculations above could use the
            // previous values.
            b.setStartdate(updateBuyproductForm.getStartdate());
            b.setShipping_price(updateBuyproductForm.getShipping_price());
            b.setFee(updateBuyproductForm.getFee());
            b.setQualtity(updateBuyproductForm.getQualtity());
            b.setError(updateBuyproductForm.getError());
            b.setLost(updateBuyproductForm.getLost());
            b.setReturnproduct(updateBuyproductForm.getReturnproduct());

            // A provider id that is not found clears the item's provider rather than keeping the
            // old one.
            Optional<Provider> opp = providerService.findById(updateBuyproductForm.getProviderId());

            if (opp.isPresent()) {
                b.setProvider(opp.get());
            } else {
                b.setProvider(null);
            }

            // The saved item is used from here on, so its parent import is read from the stored
            // entity.
            b = buyProductService.save(b);

            ImportGoods io = b.getImportgoods();
            Set<Buyproduct> set = io.getBuyproduct();
            // Counts finished items in the parent; the set holds at least the item just saved.
            int countfinish = 0;
            for (Buyproduct item : set) {
                if (item.getStatus().equals("Kết thúc"))
                    countfinish++;
            }

            // The parent is marked finished only when every item is finished. Nothing here sets it
            // back to unfinished.
            if (set.size() == countfinish)
                io.setStatus("Kết thúc");

            // ghi nhận log
            appLogService.newLog("Sửa chữa đơn nhập hàng, " + io.getStatus() + " id= " + io.getId());
            // The parent import is saved after the log entry, whether or not its status changed.
            importGoodsRepository.save(io);

            return new ResponseMessage("ok");
        }

        return new ResponseMessage("error");
    }

}
