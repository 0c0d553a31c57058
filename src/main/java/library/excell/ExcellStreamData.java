package library.excell;

import java.io.IOException;
import java.math.BigDecimal;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * The first sheet of an .xls or .xlsx file, read at once into text cells. Row 0 is the header.
 */
public class ExcellStreamData {

	private List<List<String>> rows = new ArrayList<>();

	public ExcellStreamData(InputStream in) throws IOException {
		DataFormatter formatter = new DataFormatter();
		try (Workbook wb = WorkbookFactory.create(in)) {
			Sheet sheet = wb.getSheetAt(0);
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				List<String> cells = new ArrayList<>();
				Row row = sheet.getRow(r);
				if (row != null) {
					for (int c = 0; c < row.getLastCellNum(); c++) {
						Cell cell = row.getCell(c);
						cells.add(cell == null ? "" : text(cell, formatter));
					}
				}
				rows.add(cells);
			}
		}
	}

	// numbers as plain digits (no grouping of the cell format), everything else as displayed
	static String text(Cell cell, DataFormatter formatter) {
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		if (type == CellType.NUMERIC && !DateUtil.isCellDateFormatted(cell))
			return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
		if (cell.getCellType() == CellType.FORMULA && type == CellType.STRING)
			return cell.getStringCellValue().trim();
		return formatter.formatCellValue(cell).trim();
	}

	/**
	 * All rows, the header included.
	 */
	public List<List<String>> getRows() {
		return rows;
	}

	/**
	 * Text of a cell; "" when the row or cell is missing.
	 */
	public String get(int row, int column) {
		if (row >= rows.size())
			return "";
		List<String> cells = rows.get(row);
		return column < cells.size() ? cells.get(column) : "";
	}
}
