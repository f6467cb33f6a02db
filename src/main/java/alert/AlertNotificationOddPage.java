package alert;

import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.securities.tpparser.seldarex.SeldaRexParseResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The order-report totals of one item, per side "B" and "S": open order volume, deal volume and
 * the average deal price. As the reply of an order-report query it also holds the reports.
 */
public class AlertNotificationOddPage extends SeldaRexParseResult {

    private final Map<String, Integer> orderVolumes = new HashMap<String, Integer>();
    private final Map<String, Integer> dealVolumes = new HashMap<String, Integer>();
    private final Map<String, String> avgPrices = new HashMap<String, String>();

    /** The reports among the reply's records, in reply order. */
    public LinkedList<ActiveReport> getReports() {
        LinkedList<ActiveReport> reports = new LinkedList<ActiveReport>();
        for (Object item : items) {
            if (item instanceof ActiveReport) {
                reports.add((ActiveReport) item);
            }
        }
        return reports;
    }

    /** Reports of the sides this page keeps ("B" and "S") are accepted. */
    public boolean accept(String side) {
        return "B".equalsIgnoreCase(side) || "S".equalsIgnoreCase(side);
    }

    public synchronized int getOrderVolume(String side) {
        Integer volume = orderVolumes.get(side);
        return volume == null ? 0 : volume;
    }

    public synchronized void addOrderVolume(String side, int volume) {
        orderVolumes.put(side, getOrderVolume(side) + volume);
    }

    public synchronized int getDealVolume(String side) {
        Integer volume = dealVolumes.get(side);
        return volume == null ? 0 : volume;
    }

    public synchronized void addDealVolume(String side, int volume) {
        dealVolumes.put(side, getDealVolume(side) + volume);
    }

    public synchronized String getAvgPrice(String side) {
        String price = avgPrices.get(side);
        return price == null ? "" : price;
    }

    public synchronized void setAvgPrice(String side, String price) {
        avgPrices.put(side, price);
    }
}
