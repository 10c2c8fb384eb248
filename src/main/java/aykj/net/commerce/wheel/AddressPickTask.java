package aykj.net.commerce.wheel;

import aykj.net.commerce.wheel.entity.City;
import aykj.net.commerce.wheel.entity.County;
import aykj.net.commerce.wheel.entity.Province;

/**
 * Region picking: the screens load city.json themselves and hand a Callback to AddressPicker.
 */
public class AddressPickTask {

    public interface Callback {

        /**
         * The picker had no region data to show.
         */
        void onAddressInitFailed();

        /**
         * The picked levels; a hidden level comes as null.
         */
        void onAddressPicked(Province province, City city, County county);
    }
}
