/*
 * Builds the outgoing marketplace configuration message: header 1823, an enabled flag, three fixed
 * integers, the configured minimum and maximum prices, then 48 and 7. The prices are read when the
 * message is composed, so each new instance reflects the current config.
 */
package beny.plugins.marketplaceconfig;

import com.eu.habbo.Emulator;
import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;

public class NewMarketplaceConfigComposer extends MessageComposer {

    @Override
    protected ServerMessage composeInternal(){
        this.response.init(1823);
        this.response.appendBoolean(true);

        this.response.appendInt(1);
        this.response.appendInt(10);
        this.response.appendInt(5);

        this.response.appendInt(Emulator.getConfig().getInt("beny.marketplace_config.min_price", 1));
        this.response.appendInt(Emulator.getConfig().getInt("beny.marketplace_config.max_price", 1000000));

        // 2 × 24 gives 48.
        int expiration = 2 * 24;
        this.response.appendInt(expiration);
        this.response.appendInt(7);

        return this.response;
    }
}
