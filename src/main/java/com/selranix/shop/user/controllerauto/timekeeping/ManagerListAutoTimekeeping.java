/*
 * Serves GET /cham-cong-tu-dong and fills the model for a real-time timekeeping view. It redirects
 * when the key service reports type "canhan". Otherwise it sets defaults for paging and date,
 * counts "Tan ca" records per minute over the past hour through the repository, and counts "Vào
 * ca" and "Tan ca" entries for one date through the service.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/cham-cong-tu-dong")

public class ManagerListAutoTimekeeping {
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    private DatatimeTool datattimeTool;
    @Autowired
    SalemanService salemaleService;
    @Autowired
    private AutoTimeKeepingRepository autoTimeKeepingRepository;
    @Autowired
    private AutoTimekeepingService autoTimeKeepingService;
    @GetMapping("")
    public String list(
            @RequestParam(required = false) String month,
            @RequestParam(required = false) String year,
            Model model,@RequestParam(required = false) Integer limit,
            @RequestParam(required = false) Integer offset) {
        // This check runs before any defaults or queries, so the redirect path touches no
        // timekeeping data.
        if (checkKeyService.getType().equals("canhan"))
            return "redirect:/nhan-vien";

        if (offset == null) offset = 0;
        if (limit == null) limit = 100;
        if (month == null) month = datattimeTool.getMonth();
        if (year == null) year = datattimeTool.getYear();

        String day = datattimeTool.getDay();
        System.currentTimeMillis();
        // The window starts 3,600,000 ms, one hour, before now.
        long start = System.currentTimeMillis() - 3600000;



        // Per-minute counts over the last hour
        List<Long> count60 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Bucket i spans start+i*60000 to start+(i+1)*60000, so i=0 is the first minute and
            // i=59 ends at start+3,600,000, about now.
            long startI = start + i * 60000;
            long endI = start + (i + 1) * 60000;
            long count = autoTimeKeepingRepository.countFromTo(startI, endI,"Tan ca");
            count60.add(count);
        }
        model.addAttribute("count60", count60);

        // The date key is built as day/month/year with a slash between each part.
        long countstart =autoTimeKeepingService.countType(day + "/" + month + "/" + year,"Vào ca");
        System.out.println("countstart " + countstart);
        long countend =autoTimeKeepingService.countType(day + "/" + month + "/" + year,"Tan ca");
        System.out.println("countend "+countend);
        model.addAttribute("countstart", countstart);
        model.addAttribute("countend", countend);
        model.addAttribute("counttotal", salemaleService.allChildren());




       return "lte/user/autotimekeeping/real-time";
    }
}
