/*
 * Deletes one purchase line item (Buyproduct), if the session role allows deletion. For a finished
 * and reported item it first takes the item's counts back out of the product's stock counters and
 * sends its cost to the money report. It then deletes the parent import when that parent held only
 * this item.
 */
package com.selranix.shop.user.controller.buyproduct;

import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.buyproduct.DeleteBuyProductService;
import com.selranix.shop.user.service.importgoods.DeleteImportGoodsService;
import com.selranix.shop.user.service.product.ProductService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;

import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/nhap-mat-hang")
public class UserDeleteBuyProduct {
    @Autowired
    BuyProductService buyProductService;

    @Autowired
    ProductService productService;

    @Autowired
    MoneyReportService moneyReportService;

    @Autowired
    DeleteBuyProductService deleteBuyProductService;

    @Autowired
    DeleteImportGoodsService deleteImportGoodsService;

    @Autowired
    MySessionInfo mySessionInfo;

    @GetMapping("/xoa")
    public ResponseMessage update(@RequestParam Long id) {
        // Deletion is refused with the shared error response unless RoleConstant.deleteRole
        // accepts the session role.
        if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
            return ResponseData.error;
        Optional<Buyproduct> optional = buyProductService.findById(id);
        if (optional.isPresent()) {
            Buyproduct buyproduct = optional.get();
            ImportGoods ip = buyproduct.getImportgoods();
            Set<Buyproduct> s = ip.getBuyproduct();
            // The size is read before the delete so the check further down can tell whether this
            // was the parent's only item.
            int size = s.size();

            // Counters and the money report need rolling back only in this case, because the edit
            // endpoint adds to them only when the status is "Kết thúc" and then sets report to
            // true.
            if (buyproduct.getStatus().contentEquals("Kết thúc") && buyproduct.isReport()) {

                Product p = buyproduct.getProduct();
                // Each counter drops by the item's own amount; e.g. buy 100 with quantity 10
                // becomes 90.
                p.setBuy(p.getBuy() - buyproduct.getQualtity());
                p.setError(p.getError() - buyproduct.getError());
                p.setLostgoods(p.getLostgoods() - buyproduct.getLost());
                p.setReturnproduct(p.getReturnproduct() - buyproduct.getReturnproduct());
                productService.update(p);

                // Cost = quantity × current purchase price + fee + shipping; e.g. 10 × 5 + 2 + 3 =
                // 55.
                double total = buyproduct.getQualtity() * p.getPurchase_price() + buyproduct.getFee()
                        + buyproduct.getShipping_price();

                // The cost goes in as the old amount and 0 as the new amount. This is the same
                // old/new argument order the edit endpoint uses, and the start date is passed as
                // both dates.
                moneyReportService.addNew(buyproduct.getStartdate(), buyproduct.getStartdate(), total, 0, "Nhập hàng",
                        buyproduct.isReport(), ip.getOperation());

                deleteBuyProductService.delete(buyproduct);

            } else {

                deleteBuyProductService.delete(buyproduct);

            }

            // A parent import with only this item would be left with no items, so it is deleted by
            // id as well.
            if (size == 1)
                deleteImportGoodsService.deleteId(ip.getId());

            return ResponseData.ok;
        }

        return ResponseData.error;
    }

}
