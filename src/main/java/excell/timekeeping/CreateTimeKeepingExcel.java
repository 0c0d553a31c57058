package excell.timekeeping;

import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.MessageSource;

/**
 * Monthly timesheet (.xls). Row 1: title and month; row 2: full name, position, then one column
 * per day; then one row per person. rows are "name,position,day1,...,dayN", dayHeader is
 * "01,02,...,N".
 */
public class CreateTimeKeepingExcel {

	public static Workbook createStream(String monthYear, List<String> rows, String dayHeader, MessageSource ms,
			Locale locale) {
		Workbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet(monthYear.replace("/", "-"));

		Row title = sheet.createRow(0);
		title.createCell(0).setCellValue(text("Bảng chấm công", ms, locale));
		title.createCell(1).setCellValue(text("Tháng", ms, locale) + " " + monthYear);

		Row header = sheet.createRow(1);
		header.createCell(0).setCellValue(text("Họ tên", ms, locale));
		header.createCell(1).setCellValue(text("Chức vụ", ms, locale));
		String[] days = dayHeader.split(",");
		for (int i = 0; i < days.length; i++)
			header.createCell(i + 2).setCellValue(days[i]);

		int r = 2;
		for (String line : rows) {
			Row row = sheet.createRow(r++);
			String[] cells = line.split(",", -1);
			for (int i = 0; i < cells.length; i++)
				row.createCell(i).setCellValue(cells[i]);
		}
		return wb;
	}

	// label from the messages, the key itself when there is none
	static String text(String key, MessageSource ms, Locale locale) {
		return ms.getMessage(key, null, key, locale);
	}
}
