package com.selranix.shop.admin.service.moneyreport;

import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.report.MoneyReport;
import com.selranix.shop.repository.bill.MoneyReportRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Monthly totals per operation and type ("Nhập hàng", "Bán hàng", "Lãi từ bán hàng"). A row is
 * keyed by the month ("MM") and year ("yyyy") of a "dd/MM/yyyy" date.
 */
@Service
public class MoneyReportService extends UserRepositoryService {

	@Autowired
	MoneyReportRepository moneyReportRepository;

	public MoneyReportService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void addNew(String date, double oldValue, double newValue, String type, boolean report, Operation op) {
		addNew(date, date, oldValue, newValue, type, report, op);
	}

	/**
	 * When report is true the line was already counted, so oldValue is first taken off the month
	 * of oldDate. newValue is then added to the month of newDate; a missing row starts at 0.
	 * Blank or unreadable dates are skipped.
	 */
	public void addNew(String oldDate, String newDate, double oldValue, double newValue, String type, boolean report,
			Operation op) {
		if (op == null) {
			return;
		}
		if (report) {
			add(oldDate, -oldValue, type, op);
		}
		add(newDate, newValue, type, op);
	}

	private void add(String date, double value, String type, Operation op) {
		String[] monthYear = monthYear(date);
		if (monthYear == null || value == 0) {
			return;
		}
		String username = mySessionInfo.getUsername();
		Optional<MoneyReport> optional = moneyReportRepository
				.findByOperation_User_UsernameAndMonthAndYearAndTypeAndOperation_Id(username, monthYear[0],
						monthYear[1], type, op.getId());
		MoneyReport item;
		if (optional.isPresent()) {
			item = optional.get();
		} else {
			item = new MoneyReport();
			item.setMonth(monthYear[0]);
			item.setYear(monthYear[1]);
			item.setType(type);
			item.setValue(BigDecimal.ZERO);
			item.setOperation(op);
		}
		BigDecimal current = item.getValue() == null ? BigDecimal.ZERO : item.getValue();
		item.setValue(current.add(BigDecimal.valueOf(value)));
		moneyReportRepository.save(item);
	}

	// "dd/MM/yyyy" or "dd/MM/yyyy HH:mm" -> {"MM", "yyyy"}, or null
	private String[] monthYear(String date) {
		if (date == null) {
			return null;
		}
		String d = date.trim();
		int space = d.indexOf(' ');
		if (space != -1) {
			d = d.substring(0, space);
		}
		String[] arr = d.split("/");
		if (arr.length != 3) {
			return null;
		}
		try {
			int month = Integer.parseInt(arr[1].trim());
			int year = Integer.parseInt(arr[2].trim());
			if (month < 1 || month > 12) {
				return null;
			}
			return new String[] { String.format("%02d", month), String.valueOf(year) };
		} catch (NumberFormatException exc) {
			return null;
		}
	}

	public List<MoneyReport> findAll(String type) {
		return moneyReportRepository.findByOperation_User_UsernameAndType(mySessionInfo.getUsername(), type);
	}

	public List<MoneyReport> findAll(String type, long opId) {
		return moneyReportRepository.findByOperation_User_UsernameAndTypeAndOperation_Id(mySessionInfo.getUsername(), type,
				opId);
	}

	public List<MoneyReport> findAll(String type, String year) {
		return moneyReportRepository.findByOperation_User_UsernameAndTypeAndYear(mySessionInfo.getUsername(), type, year);
	}

	public List<MoneyReport> findAll(String type, long opId, String year) {
		return moneyReportRepository.findByOperation_User_UsernameAndTypeAndOperation_IdAndYear(
				mySessionInfo.getUsername(), type, opId, year);
	}

	/**
	 * Year of the first report ordered by year, or null when the user has none.
	 */
	public String minyear() {
		Optional<MoneyReport> op = moneyReportRepository
				.findFirstByOperation_User_UsernameOrderByYear(mySessionInfo.getUsername());
		if (op.isPresent()) {
			return op.get().getYear();
		}
		return null;
	}

}
